/*
 * Wraps TrafficStats per-thread tagging so that traffic on the current thread is counted under a
 * tag; both methods do nothing below API 15. Callers pair setTag with clearTag in a finally block,
 * as PolicyManager.sendInitData does.
 */
package com.baidu.security.net;

import android.net.TrafficStats;
import android.os.Build;

import com.baidu.security.config.Config;
import com.baidu.security.util.LogUtils;

public class TrafficStatsHelper {
	private static final String TAG = Config.logTag;
	private static final boolean DEBUG = Config.debuggable;

	public static void clearTag() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			LogUtils.info(TAG, "clearThreadStatsTag");
			TrafficStats.clearThreadStatsTag();
		}
	}

	public static void setTag(int tag) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			if (DEBUG) {
				LogUtils.info(TAG, "set tag 0x" + Integer.toHexString(tag) + " for "
						+ Thread.currentThread().getName());

				int oldTag = TrafficStats.getThreadStatsTag();
				// In debug builds, a tag already present (anything but 0 or -1) is logged along
				// with a stack trace.
				if (oldTag != 0 && oldTag != -1) {
					LogUtils.info(TAG, "Bad logic! traffic tag already set: 0x"
							+ Integer.toHexString(oldTag));
					Thread.dumpStack();
				}
			}

			TrafficStats.setThreadStatsTag(tag);
		}
	}
}
