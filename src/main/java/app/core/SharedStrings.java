/*
 * Two process-wide static strings, both starting out empty.
 */
package app.core;

public class SharedStrings {
    public static String sharedFirst = "";
    public static String sharedSecond = "";
    public SharedStrings() {
    }
}
