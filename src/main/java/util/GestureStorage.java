package util;

import com.blankj.utilcode.util.SPUtils;

/**
 * Keeps on this device the gesture pattern last set (the raw dot sequence; only its SM3 digest is
 * sent to the server). While a pattern is kept, LockView checks drawings against it; without one
 * it asks for a new pattern drawn twice.
 */
public final class GestureStorage {

    private static final String STORE = "gesture";
    private static final String PATTERN = "PATTERN";

    private GestureStorage() {
    }

    public static void save(String pattern) {
        SPUtils.getInstance(STORE).put(PATTERN, pattern);
    }

    /** The kept pattern, or "" when none is kept. */
    public static String get() {
        // An empty saved pattern reads the same as no pattern kept.
        return SPUtils.getInstance(STORE).getString(PATTERN, "");
    }

    /** Forgets the kept pattern. */
    public static void clear() {
        // Only the pattern key goes. reset() also drops every other key in the "gesture" store.
        SPUtils.getInstance(STORE).remove(PATTERN);
    }

    /** Empties the whole gesture store. */
    public static void reset() {
        SPUtils.getInstance(STORE).clear();
    }
}
