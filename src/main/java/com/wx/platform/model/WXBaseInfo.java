/*
 * Static fields with no accessors, shared by every caller in the process; each stays null until
 * something assigns it.
 */
package com.wx.platform.model;

import android.content.Context;

/**
 * <p>
 * 初始化后的全局信息
 */
public class WXBaseInfo {
	public static String gAppId;
	public static String gAppKey;
	public static Context gContext;
	public static String gPlatformId;
	public static String gCpId;
	public static String gGameId;
	public static String gServerId;
	public static String gUserInfo;
}
