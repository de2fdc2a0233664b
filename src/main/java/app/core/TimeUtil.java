/*
 * Returns wall-clock milliseconds and keeps a per-thread slot for the non-thread-safe
 * SimpleDateFormat.
 */
package app.core;

import java.text.SimpleDateFormat;

public class TimeUtil {
    public static final ThreadLocal<SimpleDateFormat> dateFormatCache = new ThreadLocal<>();

    public static long now() {
        return System.currentTimeMillis();
    }
}
