/*
 * Callback interface that receives the result of a root check as a boolean.
 */
package com.bridalix.security.api;

public interface DetectedListener {

     void phoneRooted(boolean isRooted);
}
