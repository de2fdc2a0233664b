package app.core;

import java.util.ArrayList;
import java.util.List;

/** The sensitive-settings report (code 31): one entry per setting. */
public class PropertyReport extends BaseReport {
    /**
     * Entries are written in insertion order.
     */
    public final List<Entry> entries = new ArrayList<>();

    public static class Entry {
        public String key;
        public String value;
    }
}
