/*
 * Builds a uid and username JSON object and can nest a second JSON object inside it under RAW_P8.
 */
package com.wx.platform.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 组装回调给游戏的登录信息
 */
public class WXGetUserInfoJsonUtils {
	private static WXGetUserInfoJsonUtils instance = null;

	public static WXGetUserInfoJsonUtils getInstance() {
		if (instance == null) {
			instance = new WXGetUserInfoJsonUtils();
		}
		return instance;
	}

	public String Play800_UserInfo_ThirdParty_Processor(String uid, String username) {
		try {
			return new JSONObject().put("uid", uid).put("username", username).toString();
		} catch (JSONException e) {
			return "{}";
		}
	}

	/**
	 * 用户信息加上渠道凭证RAW_P8
	 */
	public String Mosaic_return(String userInfo, String rawP8) {
		try {
			// Both strings must parse as JSON objects; if either fails, userInfo comes back
			// unchanged without the credential. E.g. uid 1 plus a token object gives uid 1 with
			// RAW_P8 holding that object, not a string.
			return new JSONObject(userInfo).put("RAW_P8", new JSONObject(rawP8)).toString();
		} catch (JSONException e) {
			return userInfo;
		}
	}
}
