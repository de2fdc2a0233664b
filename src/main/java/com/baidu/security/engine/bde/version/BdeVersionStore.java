package com.baidu.security.engine.bde.version;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.security.avp.api.util.PrefsEditorCompat;

/**
 * The BDE version that the cached BDE results belong to.
 */
public class BdeVersionStore {
    private final SharedPreferences preferences;

    public BdeVersionStore(Context context) {
        preferences = context.getSharedPreferences("bde_version_config", Context.MODE_PRIVATE);
    }

    /** The stored version; before any is stored, the given one (the native engine's). */
    public String getVersion(String defaultVersion) {
        return preferences.getString("bde_version", defaultVersion);
    }

    public void saveVersion(String version) {
        PrefsEditorCompat.applyOrCommit(preferences.edit().putString("bde_version", version));
    }
}
