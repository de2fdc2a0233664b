/*
 * Holds one static timestamp of the last scan, zero until something sets it.
 */
package app.core;

public class ScanTimer {
    public static long lastScanTime = 0L;

    public ScanTimer() {
    }
}
