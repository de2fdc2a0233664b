package app.core;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/** Lets each tap position through once, so a repeated tap is recorded once. */
public class ClickFilter {
    private static final Set<String> seen = new HashSet<>();

    public static synchronized boolean isAllowed(Context context, String clickKey) {
        // A key is remembered for the life of the process. A null context neither passes nor
        // records the key.
        return context != null && seen.add(clickKey);
    }
}
