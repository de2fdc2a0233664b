/*
 * Static string-keyed maps of binders, pending binders and objects; getBinder looks only in
 * binders, never in pendingBinders.
 */
package app.core;

import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class BinderRegistry {
    public static Map<String, IBinder> binders = new HashMap<>(1);
    public static Map<String, IBinder> pendingBinders = new HashMap<>(1);
    public static Map<String, Object> objects = new HashMap<>(1);

    public static IBinder getBinder(String key) {
        return binders.get(key);
    }
}
