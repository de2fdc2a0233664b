/*
 * Process-wide mutable string in a static field; it starts empty and has no synchronization.
 */
package app.core;

public class SharedValue {
    public static String value = "";
}
