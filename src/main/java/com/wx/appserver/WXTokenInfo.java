/*
 * Bean for a logged-in user's id, name and access token; WX_Create_Order sends accessToken as the
 * "token" parameter of an order request.
 */
package com.wx.appserver;

/**
 * <p>
 * 登录用户信息
 */
public class WXTokenInfo {
	private String id;
	private String name;
	private String accessToken;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getAccessToken() { return accessToken; }
	public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
}
