package app.core;

import android.os.IBinder;

/** android.os.ServiceManager, reached by reflection. */
public class ServiceManagerAccess {
    /**
     * Has to be assigned before getService is called.
     */
    public static Class<?> serviceManagerClass;

    public static IBinder getService(String name) {
        return (IBinder) ReflectionUtil.invokeStatic(serviceManagerClass, "getService", name);
    }
}
