package app.core;

import android.content.Context;

/** What the app hands the SDK to handle a found virus itself (IjiamiConfig.setVirusStrategyCallback). */
public interface Starter {
    /**
     * Takes over the handling of a found app in place of the SDK.
     */
    void start(Context context, String label, int strategy);
}
