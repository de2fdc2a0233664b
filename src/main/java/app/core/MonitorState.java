/*
 * Static shared settings, with lock created once at class load as a StateHolder instance.
 */
package app.core;

public final class MonitorState {
    public static String channel;
    public static boolean enabled;
    public static StateHolder lock;
    public static String appKey;
    public static String version;

    static {
        lock = new StateHolder();
    }
}
