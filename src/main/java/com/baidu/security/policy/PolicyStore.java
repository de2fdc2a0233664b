/*
 * Persists policy and scan settings in the SharedPreferences file security_policy_config, each
 * setting under its own key, with every setter writing through PrefsEditorCompat.applyOrCommit.
 * Three getters are derived rather than read directly. When cc equals 1, getScanFilterMode,
 * getServerScanMode and getServerAcsScanType ignore their stored keys and compute the mode from
 * the low-risk or bde switch; for any other cc they return the stored value. Every getter supplies
 * a default, so reads before any write still return a value.
 */
package com.baidu.security.policy;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.baidu.security.avp.api.util.PrefsEditorCompat;

public class PolicyStore {

    private SharedPreferences preferences;
    private Context context;

    public PolicyStore(Context context) {
        this.context = context;
        // Mode 0 is Context.MODE_PRIVATE, so the file belongs to this app only.
        this.preferences = context.getSharedPreferences( "security_policy_config", 0 );
    }

    public void setCloudscanType(int type) {
        Editor editor = preferences.edit();
        editor.putInt( "cloudscan_type", type );
        PrefsEditorCompat.applyOrCommit(editor);
    }

    public int getCloudscanType() {
        return preferences.getInt( "cloudscan_type", 1 );
    }

    /**
     * With cc 1 the result is 7 if the low-risk switch is on, else 3; otherwise it is the stored
     * ScanFilterMode, default 3.
     */
    public int getScanFilterMode() {
        int cc = getCc();
        int result = 3;
        if (cc == 1) {
            if (isLowRiskSwitch()) {
                result = 7;
            }
        } else {
            result = preferences.getInt( "ScanFilterMode", 3 );
        }
        return result;
    }

    public void setScanFilterMode(int mode) {
        Editor editor = preferences.edit();
        editor.putInt( "ScanFilterMode", mode );
        PrefsEditorCompat.applyOrCommit(editor);
    }

    public boolean isLowRiskSwitch() {
        return preferences.getBoolean( "user_show_lowrisk_switch", false );
    }
    /**
     * When cc is 1 and the switch is turned on, 7 is also written to ScanFilterMode, so the stored
     * mode matches the derived one if cc later changes. Turning the switch off leaves the stored
     * mode as it was. Example: with cc 1, show true stores 7, and a later setCc(0) makes
     * getScanFilterMode return 7.
     */
    public void setLowRiskSwitch(boolean show) {
        Editor editor = preferences.edit();
        editor.putBoolean( "user_show_lowrisk_switch", show );
        PrefsEditorCompat.applyOrCommit(editor);
        if (getCc() == 1 && show) {
            setScanFilterMode( 7 );
        }
    }

    public boolean isBdeSwitch() {
        return preferences.getBoolean( "user_bde_switch", false );
    }

    public void setBdeSwitch(boolean isBdeSwitch) {
        Editor editor = preferences.edit();
        editor.putBoolean( "user_bde_switch", isBdeSwitch );
        PrefsEditorCompat.applyOrCommit(editor);
    }

    /**
     * With cc 1 the result is 7 when the bde switch is on, else 1; otherwise it is the stored
     * ServerScanMode, default 1. Unlike setLowRiskSwitch, setBdeSwitch writes nothing to the
     * stored mode.
     */
    public int getServerScanMode() {
        int cc = getCc();
        int result = 1;
        if (cc == 1) {
            if (isBdeSwitch()) {
                result = 7;
            }
        } else {
            result = preferences.getInt( "ServerScanMode", 1 );
        }
        return result;
    }

    public void setServerScanMode(int mode) {
        Editor editor = preferences.edit();
        editor.putInt( "ServerScanMode", mode );
        PrefsEditorCompat.applyOrCommit(editor);
    }

    /**
     * With cc 1 the result is 1 when the bde switch is on, else 0; otherwise it is the stored
     * server_acs_scan_type, default 0.
     */
    public int getServerAcsScanType() {
        int cc = getCc();
        int result = 0;
        if (cc == 1) {
            if (isBdeSwitch()) {
                result = 1;
            }
        } else {
            result = preferences.getInt( "server_acs_scan_type", 0 );
        }
        return result;
    }

    public void setServerAcsScanType(int type) {
        Editor editor = preferences.edit();
        editor.putInt( "server_acs_scan_type", type );
        PrefsEditorCompat.applyOrCommit(editor);
    }

    public int getScanRegion() {
        return preferences.getInt( "scan_region", 0 );
    }

    public void setScanRegion(int scanRegion) {
        Editor editor = preferences.edit();
        editor.putInt( "scan_region", scanRegion );
        PrefsEditorCompat.applyOrCommit(editor);
    }

    public void setCc(int cc) {
        Editor editor = preferences.edit();
        editor.putInt( "cc", cc );
        PrefsEditorCompat.applyOrCommit(editor);
    }
    /**
     * Defaults to 0, so until cc is set to 1 the three derived getters return stored values.
     */
    public int getCc() {
        return preferences.getInt( "cc", 0 );
    }

    public void setSfb(int sfb) {
        Editor editor = preferences.edit();
        editor.putInt( "sfb", sfb );
        PrefsEditorCompat.applyOrCommit(editor);
    }
    public int getSfb() {
        return preferences.getInt( "sfb", 1 );
    }

    public void setScanUsedCache(boolean scanUsedCache) {
        Editor editor = preferences.edit();
        editor.putBoolean( "scan_used_cache", scanUsedCache );
        PrefsEditorCompat.applyOrCommit(editor);
    }
    /**
     * Defaults to true, unlike the other boolean settings here, which default to false.
     */
    public boolean isScanUsedCache() {
        return preferences.getBoolean( "scan_used_cache", true );
    }

    public void setOpenUserExperience(boolean openUserExperience) {
        Editor editor = preferences.edit();
        editor.putBoolean( "open_user_experience", openUserExperience );
        PrefsEditorCompat.applyOrCommit(editor);
    }

    public boolean isOpenUserExperience() {
        return preferences.getBoolean( "open_user_experience", false );
    }

    public void setScanFilePath(String scanFilePath) {
        Editor editor = preferences.edit();
        editor.putString( "scan_file_path", scanFilePath );
        PrefsEditorCompat.applyOrCommit(editor);
    }

    public void setToken(String token) {
        Editor editor = preferences.edit();
        editor.putString( "token", token );
        PrefsEditorCompat.applyOrCommit(editor);
    }

    public String getToken() {
        return preferences.getString( "token", "" );
    }

    public void setLanguageCode(String lc) {
        Editor editor = preferences.edit();
        editor.putString( "lc", lc );
        PrefsEditorCompat.applyOrCommit(editor);
    }

    public String getLanguageCode() {
        return preferences.getString( "lc", "" );
    }

    public boolean isSendInstallInfoSuccess() {
        return preferences.getBoolean( "send_install_info_success", false );
    }

    public void setSendInstallInfoSuccess(boolean success) {
        Editor editor = preferences.edit();
        editor.putBoolean( "send_install_info_success", success );
        PrefsEditorCompat.applyOrCommit(editor);
    }

    /**
     * Returns 0 when no attempt was ever recorded, which makes PolicyManager's 24-hour gap check
     * pass on the first run.
     */
    public long getLastTrySendInstallInfoTime() {
        return preferences.getLong( "last_try_send_install_info_time", 0L );
    }

    public void setLastTrySendInstallInfoTime(long lastCheckTime) {
        Editor editor = preferences.edit();
        editor.putLong( "last_try_send_install_info_time", lastCheckTime );
        PrefsEditorCompat.applyOrCommit(editor);
    }
}
