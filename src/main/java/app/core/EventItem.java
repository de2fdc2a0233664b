/*
 * Plain holder that pairs an integer code with a message string.
 */
package app.core;

public class EventItem {
    public int code;
    public String message;
}
