/*
 * WXConfig.onUserRequest calls one of these when the server answers.
 */
package com.wx.platform;

/**
 * <p>
 * 平台服务器验证登录的结果
 */
public interface WXUserCallBackListener {

	void loginSuccess(String uid, String username);

	void loginFailure(String errorinfo);
}
