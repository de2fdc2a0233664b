package com.baidu.security.locale;

import android.text.TextUtils;

import com.baidu.security.config.Config;
import com.baidu.security.util.Md5Utils;

/**
 * For localization
 */
public class CloudEncryptor {
	private static CloudEncryptor instance = null;

	private CloudEncryptor() {
	}

	public static CloudEncryptor getInstance() {
		if (instance == null) {
			synchronized (CloudEncryptor.class) {
				if (instance == null) {
					instance = new CloudEncryptor();
				}
			}
		}

		return instance;
	}
	/**
	 * Get localized text. If the default language is Chinese, the text is
	 * returned unchanged; otherwise its md5 is returned when isMd5 is set,
	 * else empty.
	 * 
	 * @param text
	 *            Chinese text
	 * @param isMd5
	 *            if need md5 operation
	 * @return
	 */
	public String getLocalizedText(String text, boolean isMd5) {
		String str = text;
		// The check ignores case, so "zh-CN" counts as Chinese; a null locale does not.
		if (!"zh-cn".equalsIgnoreCase(Config.defaultLocale)) {
			str = "";
			if (isMd5) {
				String md5 = Md5Utils.md5String(text);

				// A null or empty md5 becomes "", so callers never get null here.
				str = TextUtils.isEmpty(md5) ? "" : md5;
			}
		}
		return str;
	}

	public boolean isChineseLocale() {
		return "zh-cn".equalsIgnoreCase(Config.defaultLocale);
	}
}
