package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixnetec.sdk.Tracker;
import com.lorvebex.sea.BaseHook;
import com.lorvebex.sea.ConnectivityHook;
import com.lorvebex.sea.LocationHook;
import com.lorvebex.sea.MediaProjectionHook;
import com.lorvebex.sea.MmsHook;
import com.lorvebex.sea.PhoneSubInfoHook;
import com.lorvebex.sea.SmsHook;
import com.lorvebex.sea.TelecomHook;
import com.lorvebex.sea.TelephonyHook;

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

    /**
     * Copy-on-write lists let hook callbacks add while the main thread iterates or copies.
     */
    public final List<String> listenerPackages = new CopyOnWriteArrayList<>();
    public final Map<Class, Boolean> hookedClasses = new HashMap<>();
    public final List<UploadItem> pendingItems = new CopyOnWriteArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 30351 && !pendingItems.isEmpty()) {
                // The upload works on a copy, so items added after this point are not in the list
                // being sent.
                List<UploadItem> items = new ArrayList<>(pendingItems);
                pendingItems.clear();
                Tracker.uploadMethodTrace(items);
            }
        }
    };
    /** The application (the process) that the hooks were installed in. */
    public Context installedFor;

    public static HookInstaller getInstance() {
        return INSTANCE;
    }

    /** The listened package that a class of the calling stack belongs to, or null. */
    public String findHookPrefix(String className) {
        // Returns the first matching prefix in list order. Overlapping prefixes therefore depend
        // on the order they were added in.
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

    /** Installs the eight system-service hooks once; a service that the device lacks is skipped. */
    public synchronized void installHook(com.lorvebex.sea.HookContext hookContext, Object listener) {
        Context context = hookContext.context;
        // Compared by identity. A call with the same context does nothing, and a different context
        // installs a new set of hooks.
        if (installedFor == context) {
            return;
        }
        installedFor = context;
        BaseHook[] hooks = {new ConnectivityHook(context), new LocationHook(context),
                new MediaProjectionHook(context), new MmsHook(context), new PhoneSubInfoHook(context),
                new SmsHook(context), new TelecomHook(context), new TelephonyHook(context)};
        for (BaseHook hook : hooks) {
            // Each hook has its own try, so one failing service does not keep the rest from being
            // installed.
            try {
                hook.setEnabled(true);
                hook.install(context.getClassLoader());
            } catch (Throwable t) {
                DebugLog.printError(t);
            }
        }
    }
}
