package app.core;

/** What the isolated-process check tells the native engine: bit 1 stop the service, bit 2 end the process. */
public class IsolationState {
    public static int nativeFlags;

    public static void setStopService(boolean stop) {
        // The bits are independent; setting both gives 3.
        nativeFlags = stop ? nativeFlags | 1 : nativeFlags & ~1;
    }

    public static void setKillProcess(boolean kill) {
        nativeFlags = kill ? nativeFlags | 2 : nativeFlags & ~2;
    }
}
