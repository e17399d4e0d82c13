package com.wx.appserver;

/**
 * <p>
 * 平台服务器返回的用户信息和订单信息
 */
public interface WXInfoListener {

	void onGotTokenInfo(WXTokenInfo info);

	/**
	 * @param jsoninfo 创建订单的响应，请求失败时为null
	 */
	void onGotOraderInfo(String jsoninfo);
}
