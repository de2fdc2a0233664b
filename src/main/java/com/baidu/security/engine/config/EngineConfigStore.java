/*
 * Persists the scan engine's version, the signature library's path, backup path, version and
 * version name, and a pre-update flag in the SharedPreferences file acs_engine_config. Each getter
 * reads one key with a fixed fallback. Each setter opens its own editor, writes a single key and
 * passes the editor to PrefsEditorCompat.applyOrCommit, so every value is stored independently of
 * the others.
 */
package com.baidu.security.engine.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.security.engine.common.EngineConstants;
import com.baidu.security.avp.api.util.PrefsEditorCompat;

import java.io.File;

public class EngineConfigStore {
    private SharedPreferences prefs;
    /**
     * Kept so that getLocalLibPath can resolve the app's cache directory each time it is read.
     */
    private Context context;
    
    public EngineConfigStore(Context context) {
        this.context = context;
        // Mode 0 is Context.MODE_PRIVATE, so only this app's uid can access the file.
        prefs = context.getSharedPreferences("acs_engine_config", 0);
    }
    
    public String getLocalEngineVersion() {
        // An empty string means no engine version has been stored yet.
        return prefs.getString("current_scan_local_engine_version", "");
    }
    
    public void setLocalEngineVersion(String version) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("current_scan_local_engine_version", version);
        PrefsEditorCompat.applyOrCommit(editor);
    }
    
    public void setPreUpdate(boolean preUpdate) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("pre_update", preUpdate);
        PrefsEditorCompat.applyOrCommit(editor);
    }
    
    public String getCurrentScanLibVersionName() {
        return prefs.getString("current_scan_local_lib_version_name", "");
    }
    
    public void setCurrentScanLibVersionName(String currentScanLibVersionName) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("current_scan_local_lib_version_name", currentScanLibVersionName);
        PrefsEditorCompat.applyOrCommit(editor);
    }
    
    public String getLocalLibPath() {
        // Context.getDir creates the directory when it is missing. This runs on every call, even
        // when a stored path exists, because the default argument is evaluated first.
        File filedir = context.getDir(EngineConstants.CACHE_DIR_NAME, 0x0);

        // When local_lib_path has never been set, the path of init.tgs inside that directory is
        // returned.
        return prefs.getString("local_lib_path",
                (new File(filedir, "init.tgs")).getAbsolutePath());
    }
    
    public void setLocalLibPath(String path) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("local_lib_path", path);
        PrefsEditorCompat.applyOrCommit(editor);
    }
    
    public String getLocalLibPathBackup() {
        // An empty string means no backup path has been recorded.
        return prefs.getString("local_lib_path_backup", "");
    }
    
    public void setLocalLibPathBackup(String path) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("local_lib_path_backup", path);
        PrefsEditorCompat.applyOrCommit(editor);
    }
    
    public String getLocalLibVersion() {
        // Returns "1" until setLocalLibVersion stores another value.
        return prefs.getString("local_lib_version", "1");
    }
    
    public void setLocalLibVersion(String version) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("local_lib_version", version);
        PrefsEditorCompat.applyOrCommit(editor);
    }
    
    public String getLocalLibVersionName() {
        // This key is separate from current_scan_local_lib_version_name, and the hardcoded
        // fallback is returned until setLocalLibVersionName writes a value.
        return prefs.getString("local_lib_version_name", "20160606005");
    }
    
    public void setLocalLibVersionName(String versionName) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("local_lib_version_name", versionName);
        PrefsEditorCompat.applyOrCommit(editor);
    }
    
    public boolean getPreUpdate() {
        // Returns false until setPreUpdate(true) has been written.
        return prefs.getBoolean("pre_update", false);
    }
}
