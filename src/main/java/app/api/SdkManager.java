/*
 * Process-wide singleton that holds the application context and builds service implementations on
 * demand. A fixed map ties each service interface to an implementation class name; getService
 * instantiates that class reflectively on first request and caches it per interface, so later
 * calls share one object.
 */
package app.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class SdkManager {

    /**
     * Null until init runs; ApiProvider.getService checks it before any lookup.
     */
    public Context context;
    private final Map<Class<?>, Object> instances = new HashMap<>();
    private final Map<Class<? extends ApiService>, String> serviceClassNames = new HashMap<>();

    private SdkManager() {
        Executors.newScheduledThreadPool(4);

        serviceClassNames.clear();

        // The only mapping registered, so any other interface finds no class name.
        serviceClassNames.put(LoginApi.class, LovelinkRepository.class.getName());
    }

    public static SdkManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public static void init(Context context) {
        getInstance().context = context.getApplicationContext();
    }

    public final <T extends ApiService> T getService(Class<T> _interface) {
        if (!_interface.isInterface()) {
            throw new IllegalArgumentException("Only accept interface: " + _interface);
        }
        try {
            // Locking the cache makes check-then-create atomic, so concurrent first calls build a
            // single implementation.
            synchronized (instances) {
                Object instance = instances.get(_interface);
                if (instance == null) {
                    // Needs a public no-argument constructor.
                    instance = Class.forName(
                        serviceClassNames.get(_interface)
                    ).newInstance();
                    instances.put(_interface, instance);
                }
                return (T) instance;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The holder defers construction to the first getInstance call, and JVM class initialisation
     * makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final SdkManager INSTANCE = new SdkManager();

        static SdkManager getInstance() {
            return INSTANCE;
        }
    }

}
