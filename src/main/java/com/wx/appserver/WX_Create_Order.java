/*
 * Builds the POST body for a new order, with token and cid first and then every field set on
 * WX_Pay_OraderInfo. It sends the body to HOST/sdk/createorder with WXConfig's id query string
 * appended. The listener receives the raw response text, or null when the request is cancelled.
 */
package com.wx.appserver;

import android.content.Context;

import com.wx.platform.common.WXConfig;
import com.wx.platform.common.WXSdkHttpListener;
import com.wx.platform.common.WXSdkHttpTask;
import com.wx.platform.utils.WXHelper;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * <p>
 * 在平台服务器创建订单
 */
public class WX_Create_Order {
	private final Context context;

	public WX_Create_Order(Context context) {
		this.context = context;
	}

	public void CreateOrader(WX_Pay_OraderInfo orderInfo, WXTokenInfo tokenInfo, final WXInfoListener listener,
			String cid) {
		ArrayList<NameValuePair> params = WXHelper.pairs("token", tokenInfo.getAccessToken(), "cid", cid);
		for (Map.Entry<String, String> field : orderInfo.fields.entrySet()) {
			params.add(new BasicNameValuePair(field.getKey(), field.getValue()));
		}
		// WXConfig.HOST must already be set, as SDKEntry.initSdk does; while it is null, the URL
		// begins with the text "null".
		new WXSdkHttpTask(context).doPost(new WXSdkHttpListener() {

			@Override
			public void onResponse(String response) {
				listener.onGotOraderInfo(response);
			}

			@Override
			public void onCancelled() {
				listener.onGotOraderInfo(null);
			}
		}, params, WXConfig.HOST + "/sdk/createorder?" + WXConfig.getParameter(context));
	}
}
