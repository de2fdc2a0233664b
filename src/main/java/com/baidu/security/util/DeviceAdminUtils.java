/*
 * Finds, through the device policy service, the active device administrator component that belongs
 * to a given package.
 */
package com.baidu.security.util;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import com.baidu.security.config.Config;

import java.util.List;

public class DeviceAdminUtils {
	 private static final boolean debug = Config.debuggable;
	
	 /**
	  * Returns the first active admin whose package name equals packName, or null when no admin is
	  * active or none matches; a null packName throws NullPointerException once any admin is
	  * listed.
	  */
	 public static ComponentName getActiveAdminByPackage(Context ctx, String packName) {
        	ComponentName adminName = null;
	        DevicePolicyManager mDpm = (DevicePolicyManager) ctx.getSystemService(Context.DEVICE_POLICY_SERVICE);
	        List<ComponentName> mActiveAdmins = mDpm.getActiveAdmins();
	        if (mActiveAdmins == null || mActiveAdmins.isEmpty()) {
		            return null;
	        }
	        for (ComponentName admin : mActiveAdmins) {
		            if (packName.equals(admin.getPackageName())) {
			                adminName = admin;
			                break;
		            }
	        }
	        return adminName;
    	}
	
	
}
