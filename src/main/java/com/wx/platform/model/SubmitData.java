/*
 * Immutable role report that SDKEntry.uploadUserInfo builds from the game's arguments and passes
 * to WXControlCenter.onSubmitUserInfo.
 */
package com.wx.platform.model;

/**
 * <p>
 * 游戏上报的角色信息，typeId为1表示创建角色
 */
public class SubmitData {
	private final int typeId;
	private final String roleId;
	private final String roleName;
	private final String roleLevel;
	private final String serverId;
	private final String serverName;
	private final String vip;
	private final String balance;
	private final String partyName;

	/**
	 * Every field except typeId is a string, including level, vip and balance, and the argument
	 * order matches uploadUserInfo's, so two values swapped there land in the wrong fields without
	 * any error.
	 */
	public SubmitData(int typeId, String roleId, String roleName, String roleLevel, String serverId,
			String serverName, String vip, String balance, String partyName) {
		this.typeId = typeId;
		this.roleId = roleId;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.serverId = serverId;
		this.serverName = serverName;
		this.vip = vip;
		this.balance = balance;
		this.partyName = partyName;
	}

	public int getTypeId() { return typeId; }
	public String getRoleId() { return roleId; }
	public String getRoleName() { return roleName; }
	public String getRoleLevel() { return roleLevel; }
	public String getServerId() { return serverId; }
	public String getServerName() { return serverName; }
	public String getVip() { return vip; }
	public String getBalance() { return balance; }
	public String getPartyName() { return partyName; }
}
