// Stand-in for internals of the NetEase quick-login SDK (package l2, not served): its own small
// preference store.
package l2;

import android.content.Context;

public final class LocalStore {

    private static final String FILE = "quicklogin_store";

    private LocalStore() {
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
