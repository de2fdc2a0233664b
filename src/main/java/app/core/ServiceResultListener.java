package app.core;

/** What the isolated service answered. */
public interface ServiceResultListener {
    /**
     * Both flags the isolated service reported arrive in one call.
     */
    void onResult(boolean isolated, boolean sandboxed);
}
