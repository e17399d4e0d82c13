/*
 * Result callbacks from the platform layer, one per operation, each except the exit one carrying
 * an int code and a message; SDKEntry treats init code 1, login code 7 and pay code 12 as success.
 */
package com.wx.platform;

/**
 * <p>
 * 各渠道执行结果回调给游戏层
 */
public interface WXCallBackListener {

	void OnInitializeListener(int code, String msg);

	void OnLoginListener(int code, String msg, String extraInfoJson, String token, String platformId, String serverId);

	void OnPayProcessListener(int code, String msg, String orderId, String serverId, String extra1, String extra2);

	void OnLogoutListener(int code, String msg);

	void OnShowDashboardListener(int code, String msg);

	void OnSwitchingaccountListener(int code, String msg);

	void OnOnKeyBackListener(int code, String msg);

	void OnSubmitUserInfoListener(int code, String msg);

	void OnNoExitViewListener();
}
