package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide holder of pending items, listeners, callbacks and tags, reached through
 * InstanceHolder.INSTANCE.
 */
public class CallbackRegistry {
    public String currentName;

    public final List<RiskItem> pendingList = new ArrayList<>();
    /**
     * Copy-on-write, so a listener added or removed elsewhere never changes the array a reader is
     * walking.
     */
    public final List<EventItem> listeners = new CopyOnWriteArrayList<>();
    public final List<TripleKey> callbacks = new ArrayList<>();

    public final ArrayList<String> tags = new ArrayList<>();

    public boolean containsCode(int code) {
        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.get(i).code == code) {
                return true;
            }
        }
        return false;
    }

    /**
     * name must not be null; it is compared with equals against each listener's message.
     */
    public boolean containsName(String name) {
        for (int i = 0; i < listeners.size(); i++) {
            if (name.equals(listeners.get(i).message)) {
                return true;
            }
        }
        return false;
    }

    public AppInfoReader.AppInfo settings;

    public static class InstanceHolder {
        public static final CallbackRegistry INSTANCE = new CallbackRegistry();
    }


}
