package app.core;

import android.os.IBinder;

/** android.os.ServiceManager, reached by reflection. */
public class ServiceManagerAccess {
    public static Class<?> serviceManagerClass;

    public static IBinder getService(String name) {
        try {
            if (serviceManagerClass == null) {
                serviceManagerClass = Class.forName("android.os.ServiceManager");
            }
            return (IBinder) serviceManagerClass.getMethod("getService", String.class).invoke(null, name);
        } catch (Exception e) {
            DebugLog.printError(e);
            return null;
        }
    }
}
