/*
 * Keeps one process-wide list of EventQueue.Placeholder listeners, created empty at class load,
 * and a log tag taken from EventManager's simple name.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry
{
    public static final String tag;
    public static List<EventQueue.Placeholder> listeners;
    
    static {
        tag = EventManager.class.getSimpleName();
        ListenerRegistry.listeners = new ArrayList<EventQueue.Placeholder>();
    }
}
