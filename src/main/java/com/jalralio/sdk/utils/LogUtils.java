/*
 * Wraps Android logging behind the isDebug flag: d() prefixes the tag with "p8_", while e() passes
 * the caller's tag through unchanged.
 */
package com.jalralio.sdk.utils;

import android.util.Log;

/**
 * @Description: p800sdk
 */
public class LogUtils {
	private static final String TAG = "p8";
	public static final Boolean isDebug = true;

	/**
	 * 错误信息
	 *
	 * @param tag
	 * @param errorMsg
	 */
	public static void e(String tag, String errorMsg) {
		if (isDebug) {
			Log.e(tag, errorMsg);
		}
	}

	public static void d(String tag, String errorMsg) {
		if (isDebug) {
			Log.d(TAG + "_" + tag, errorMsg);
		}
	}
}
