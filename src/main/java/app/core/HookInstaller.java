package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixnetec.sdk.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The system-service hooks: which SDK packages are listened to, which hooks are on, and the
 * calls they caught, uploaded two seconds after the last one (message 30351).
 */
public class HookInstaller {
    private static final HookInstaller INSTANCE = new HookInstaller();

    public final List<String> listenerPackages = new CopyOnWriteArrayList<>();
    public final Map<Class, Boolean> hookedClasses = new HashMap<>();
    public final List<UploadItem> pendingItems = new CopyOnWriteArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 30351 && !pendingItems.isEmpty()) {
                List<UploadItem> items = new ArrayList<>(pendingItems);
                pendingItems.clear();
                Tracker.uploadMethodTrace(items);
            }
        }
    };
    public boolean installed;

    public static HookInstaller getInstance() {
        return INSTANCE;
    }

    /** The listened package that a class of the calling stack belongs to, or null. */
    public String findHookPrefix(String className) {
        for (String prefix : listenerPackages) {
            if (className.startsWith(prefix)) {
                return prefix;
            }
        }
        return null;
    }

    public void installHooks(Context context, Object listener) {
        installHook(new com.lorvebex.sea.HookContext(context), listener);
    }

    /**
     * Puts the media-projection binder behind a proxy whose queryLocalInterface hook notes the
     * listened SDKs that reach for screen capture (uploaded as code 57). Once per process.
     */
    public synchronized void installHook(com.lorvebex.sea.HookContext hookContext, Object listener) {
        if (installed) {
            return;
        }
        installed = true;
        try {
            new ServiceBinderProxy(hookContext.context, "media_projection").install(hookContext.context.getClassLoader());
        } catch (Throwable e) {
            DebugLog.printError(e);
        }
    }
}
