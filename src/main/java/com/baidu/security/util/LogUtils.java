/*
 * Logs through android.util.Log under one fixed tag, switched on by Config.debuggable.
 */
package com.baidu.security.util;

import android.util.Log;

import com.baidu.security.config.Config;

public class LogUtils {
	public static final String logTag = Config.logTag;
	/**
	 * Read once when the class loads, so a later change to Config has no effect.
	 */
	private static boolean enabled = Config.debuggable;
	public static void verbose(String tag, String content) {
		if(enabled) Log.v(logTag, format(tag, content));
	}
	public static void debug(String tag, String content){
		if(enabled) Log.d(logTag, format(tag, content));
	}
	public static void info(String tag,String content){
		if(enabled) Log.i(logTag, format(tag, content));
	}
	public static void warn(String tag, String content){
		if(enabled) Log.w(logTag, format(tag, content));
	}
	private static String format(String tag, String content) {
		// Puts the caller's tag in brackets before the message: info("X", "hello") logs "[X]
		// hello".
		return new StringBuilder().append("[").append(tag).append("] ")
				.append(content).toString();
	}
}
