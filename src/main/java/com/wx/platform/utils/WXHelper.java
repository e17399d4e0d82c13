/*
 * Static helpers that read application meta-data, build form parameter lists and parse JSON
 * leniently, plus a shared instance whose e method writes to the error log.
 */
package com.wx.platform.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * <p>
 * 日志、meta-data和请求参数工具
 */
public class WXHelper {
	private static WXHelper instance = null;

	public static WXHelper getInstance(Context ctx) {
		if (instance == null) {
			instance = new WXHelper();
		}
		return instance;
	}

	public void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	/**
	 * @return application中meta-data的值，没有时返回null
	 */
	public static Object getMetaDataValue(Context ctx, String name) {
		try {
			Bundle metaData = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// A missing meta-data bundle or a missing key both give null, the same result as an
			// unknown package.
			return metaData == null ? null : metaData.get(name);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * 键值交替排列的POST参数
	 */
	public static ArrayList<NameValuePair> pairs(String... keyValues) {
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// The i + 1 bound drops an odd trailing key: pairs("a", "1", "b") yields only a=1.
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			pairs.add(new BasicNameValuePair(keyValues[i], keyValues[i + 1]));
		}
		return pairs;
	}

	/**
	 * @return 响应的JSON，响应为空或不是JSON时返回空对象
	 */
	public static JSONObject json(String response) {
		try {
			return new JSONObject(response);
		} catch (Exception e) {
			return new JSONObject();
		}
	}
}
