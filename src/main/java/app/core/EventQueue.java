package app.core;

import java.util.HashSet;
import java.util.LinkedList;

import org.json.JSONObject;

/**
 * 采集的数据Queue
 */
public class EventQueue {
    public static class Placeholder {
    }

    public static HashSet<String> seenKeys = new HashSet<>();
    public static LinkedList<JSONObject> pendingEvents = new LinkedList<>();

}
