/*
 * Reads platform and channel settings from param.cnf through ParamCnfUtil, and keeps the server
 * base URL in the static HOST, which SDKEntry.initSdk fills from wx_host. getParameter builds the
 * query string of app, platform, cp, game and server ids that platform requests append.
 * onUserRequest posts a uid and username to HOST/sdk/login and reports the server's verdict to a
 * WXUserCallBackListener.
 */
package com.wx.platform.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.wx.platform.WXUserCallBackListener;
import com.wx.platform.model.WXBaseInfo;
import com.wx.platform.utils.WXHelper;

import java.io.IOException;

import org.json.JSONObject;

import third.sdk.ParamCnfUtil;

/**
 * <p>
 * 平台配置：服务器地址、param.cnf中的参数、平台登录验证
 */
public class WXConfig {
	public static String HOST;
	private static final String PARAM_CNF = "param.cnf";
	/**
	 * Each key copied into getParamBundle's Bundle; a key left out of this list cannot be read by
	 * SDKEntry.initSdk.
	 */
	private static final String[] PARAM_KEYS = {"platform_id", "app_id", "cp_id", "game_id", "server_id",
			"channel_id", "wx_host", "play800_site", "play800_key", "play800_aid"};

	public static String getChannelID() {
		return getParamValue(WXBaseInfo.gContext, "channel_id");
	}

	/**
	 * @return 资源id，没有该资源时返回0
	 */
	public static int getDrawableResourceId(Context ctx, String name) {
		return ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
	}

	public static String getParameter(Context ctx) {
		return "appid=" + WXBaseInfo.gAppId + "&platformid=" + WXBaseInfo.gPlatformId + "&cpid="
				+ WXBaseInfo.gCpId + "&gameid=" + WXBaseInfo.gGameId + "&serverid=" + WXBaseInfo.gServerId;
	}

	public static Bundle getParamBundle(Context ctx) {
		Bundle bundle = new Bundle();
		for (String key : PARAM_KEYS) {
			// A key whose read fails is stored as null, so callers get null for that key instead
			// of an exception.
			bundle.putString(key, getParamValue(ctx, key));
		}
		return bundle;
	}

	/**
	 * @return param.cnf中key的值，读取失败时返回null
	 */
	private static String getParamValue(Context ctx, String key) {
		try {
			return ParamCnfUtil.getParamCnfValuebyKey(ctx, PARAM_CNF, key);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 渠道登录成功后，由平台服务器验证用户，result为"0"时通过，否则返回服务器的msg
	 */
	public static void onUserRequest(Activity act, final String uid, final String username,
			final WXUserCallBackListener listener) {
		new WXSdkHttpTask(act).doPost(new WXSdkHttpListener() {

			@Override
			public void onResponse(String response) {
				JSONObject json = WXHelper.json(response);
				// The result is compared as text, so a numeric 0 in the JSON also passes, because
				// optString converts it to "0".
				if ("0".equals(json.optString("result"))) {
					listener.loginSuccess(uid, username);
				} else {
					listener.loginFailure(json.optString("msg", "登录失败"));
				}
			}

			@Override
			public void onCancelled() {
			}
		}, WXHelper.pairs("uid", uid, "username", username), HOST + "/sdk/login?" + getParameter(act));
	}
}
