/*
 * Process-wide singleton that owns a PolicyStore and exposes its scan settings, mostly as one-line
 * delegations. Creating the instance schedules a background task on TaskExecutor. That task sends
 * install info through PolicyPuller when the network is up and either no send has succeeded yet or
 * the last attempt is over 24 hours old. pullSecurityPolicy fetches the remote policy and returns
 * null on any exception.
 */
package com.baidu.security.policy;

import android.content.Context;

import com.baidu.security.core.ConfigManager;
import com.baidu.security.policy.log.LogTags;
import com.baidu.security.policy.request.InstallInfoRequest;
import com.baidu.security.policy.request.PolicyPullParams;
import com.baidu.security.policy.request.PolicyPuller;
import com.baidu.security.policy.request.PolicyResponse;
import com.baidu.security.net.TaskExecutor;
import com.baidu.security.net.TrafficStatsHelper;
import com.baidu.security.util.FileUtils;
import com.baidu.security.util.LogUtils;

public class PolicyManager {
	private static PolicyManager instance;
	private PolicyStore store;

	private PolicyManager(final Context context) {
		store = new PolicyStore(context);
		TaskExecutor.getInstance().execute(new Runnable() {
			public void run() {
				// The attempt time is stored before sending. After a success the next send waits
				// 24 hours; after a failure the success flag is still false, so the send repeats
				// the next time a PolicyManager is constructed. Example: if no send was ever
				// tried, the last time is 0, so the gap equals the current epoch time and the send
				// runs.
				if (com.baidu.security.util.NetworkUtils.isNetworkAvailable(context)
						&& (!getStore(PolicyManager.this).isSendInstallInfoSuccess() || System
								.currentTimeMillis()
								- getStore(PolicyManager.this)
										.getLastTrySendInstallInfoTime() > 24 * 3600 * 1000)) {
					LogUtils.info(
							LogTags.TAG,
							"SecurityCapalityManager sendInstallInfoSuccess() : "
									+ getStore(PolicyManager.this)
											.isSendInstallInfoSuccess()
									+ " ; current time gap : "
									+ (System.currentTimeMillis() - getStore(
											PolicyManager.this)
											.getLastTrySendInstallInfoTime()));

					getStore(PolicyManager.this)
							.setLastTrySendInstallInfoTime(
									System.currentTimeMillis());
					sendInitData();
				}
			}
		});
	}

	/**
	 * Double-checked lazy creation. The context matters only on the first call; later callers get
	 * the same instance whatever context they pass.
	 */
	public static PolicyManager getInstance(Context context) {
		if (instance == null) {
			synchronized (PolicyManager.class) {
				if (instance == null) {
					instance = new PolicyManager(context);
				}
			}
		}

		return instance;
	}

	public PolicyResponse pullSecurityPolicy() {
		PolicyResponse response = null;
		try {
			response = new PolicyPuller().pullPolicy(new PolicyPullParams());

			if (response != null) {
				LogUtils.info(LogTags.TAG, " pullSecurityPolicy response : "
						+ response.toString());
			}
		} catch (Exception e) {
			LogUtils.info(LogTags.TAG,
					"pullSecurityPolicy Exception e : " + e.toString());

			FileUtils.printException(e);
		}

		return response;
	}

	public int getCloudscanType() {
		return store.getCloudscanType();
	}

	public int getScanFilterMode() {
		return store.getScanFilterMode();
	}

	public int getServerScanMode() {
		return store.getServerScanMode();
	}

	public int getServerAcsScanType() {
		return store.getServerAcsScanType();
	}

	public int getScanRegion() {
		return store.getScanRegion();
	}

	public int getSfbMode() {
		return store.getSfb();
	}

	public void setScanUsedCache(boolean scanUsedCache) {
		store.setScanUsedCache(scanUsedCache);
	}

	public boolean isScanUsedCache() {
		return store.isScanUsedCache();
	}

	public void setOpenUserExperience(boolean openUserExperience) {
		store.setOpenUserExperience(openUserExperience);
	}

	public boolean isOpenUserExperience() {
		return store.isOpenUserExperience();
	}

	public void setLowRiskSwitch(boolean mShow) {
		store.setLowRiskSwitch(mShow);
	}

	public void setBdeSwitch(boolean isBdeSwitch) {
		store.setBdeSwitch(isBdeSwitch);
	}

	public void setLanguageCode(String lc) {
		store.setLanguageCode(lc);
	}

	/**
	 * Static accessor that the constructor's anonymous Runnable uses to reach the store.
	 */
	public static PolicyStore getStore(PolicyManager instance) {
		return instance.store;
	}

	public void setToken(String token) {
		store.setToken(token);
	}

	public void sendInitData() {
		try {
			// The traffic tag is set for this thread during the request and cleared in finally,
			// even if sending throws.
			TrafficStatsHelper.setTag(131080);

			boolean result = new PolicyPuller()
					.sendInstallInfo(new InstallInfoRequest(ConfigManager.getInstance().getContext()));

			LogUtils.info(LogTags.TAG, " checkSendInitData success : " + result);

			// Only a successful send updates the flag; a failed one leaves the earlier value.
			if (result) {
				store.setSendInstallInfoSuccess(true);
			}

		} finally {
			TrafficStatsHelper.clearTag();
		}
	}
}
