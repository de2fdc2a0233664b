/*
 * Static entry point for the app's services: init stores the application context in the SdkManager
 * singleton, and getService refuses to work before that, then hands lookup and caching to
 * SdkManager.
 */
package app.api;

import android.content.Context;

public final class ApiProvider {

    public static <T extends ApiService> T getService(Class<T> _interface) {
        SdkManager sdkManager = SdkManager.getInstance();
        // A null context means init was never called in this process, so no service may be built
        // yet.
        if (sdkManager.context == null) {
            throw new IllegalStateException("SDK not initialized or invoked in wrong process!");
        }
        if (!_interface.isInterface()) {
            throw new IllegalArgumentException("Only accept interface: " + _interface);
        }
        return sdkManager.getService(_interface);
    }

    public static void init(Context context) {
        SdkManager.init(context);
    }

}
