/*
 * Builds a channel login credential as a JSON string of uid, username and token, through one
 * lazily created shared instance.
 */
package com.wx.platform.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 渠道登录凭证
 */
public class WXChannelLoginAuthentication {
	private static WXChannelLoginAuthentication instance = null;

	public static WXChannelLoginAuthentication getInstance(Context ctx) {
		if (instance == null) {
			instance = new WXChannelLoginAuthentication();
		}
		return instance;
	}

	/**
	 * For ("7", "a", "t") this returns an object with uid 7, username a and token t; if building
	 * the JSON throws, the result is "{}".
	 */
	public String getRAW_P8(String uid, String username, String token) {
		try {
			return new JSONObject().put("uid", uid).put("username", username).put("token", token).toString();
		} catch (JSONException e) {
			return "{}";
		}
	}
}
