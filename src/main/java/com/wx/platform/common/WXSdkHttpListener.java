/*
 * Callbacks for a WXSdkHttpTask POST: response text, or cancellation.
 */
package com.wx.platform.common;

/**
 * HTTP请求结果，response为null表示请求失败
 */
public interface WXSdkHttpListener {

	void onResponse(String response);

	void onCancelled();
}
