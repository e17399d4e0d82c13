/*
 * Mutable bag of initialization parameters: an Android Context plus id, key and name strings, each
 * set and read through a plain setter and getter. No value is validated or defaulted, so anything
 * left unset reads as null.
 */
package com.wx.platform.model;

import android.content.Context;

/**
 * <p>
 * 初始化参数
 */
public class WXSetting {
	/**
	 * The Context is stored as given, so whichever Context the caller passes stays referenced for
	 * as long as this object is.
	 */
	private Context ctx;
	private String appId;
	private String appKey;
	private String platformId;
	private String cpId;
	private String gameId;
	private String serverId;
	private String gameName;
	private String cpName;

	public Context getCtx() { return ctx; }
	public void setCtx(Context ctx) { this.ctx = ctx; }
	public String getAppId() { return appId; }
	public void setAppId(String appId) { this.appId = appId; }
	public String getAppKey() { return appKey; }
	public void setAppKey(String appKey) { this.appKey = appKey; }
	public String getPlatformId() { return platformId; }
	public void setPlatformId(String platformId) { this.platformId = platformId; }
	public String getCpId() { return cpId; }
	public void setCpId(String cpId) { this.cpId = cpId; }
	public String getGameId() { return gameId; }
	public void setGameId(String gameId) { this.gameId = gameId; }
	public String getServerId() { return serverId; }
	public void setServerId(String serverId) { this.serverId = serverId; }
	public String getGameName() { return gameName; }
	public void setGameName(String gameName) { this.gameName = gameName; }
	public String getCpName() { return cpName; }
	public void setCpName(String cpName) { this.cpName = cpName; }
}
