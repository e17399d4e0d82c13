/*
 * Plain mutable holder for one payment request's order, server, role and product strings, filled
 * through setters and read back through getters. Setters store whatever they are given without
 * checks or defaults, so an unset field reads as null.
 */
package com.wx.platform.model;

/**
 * <p>
 * 游戏传入的支付信息
 */
public class WXPayInfo {
	/**
	 * WXPlay800DataProxy.showChargePage sends this as orderid, together with serverId, roleId and
	 * productId; the other fields are not part of that report.
	 */
	private String orderId;
	private String serverId;
	private String extraInfo;
	private String roleId;
	private String roleName;
	/**
	 * Grade is kept as a string like every other field, so a numeric level is passed as text.
	 */
	private String grade;
	private String subject;
	private String desc;
	private String productDesc;
	private String productName;
	private String productId;

	public String getOrderId() { return orderId; }
	public void setOrderId(String orderId) { this.orderId = orderId; }
	public String getServerId() { return serverId; }
	public void setServerId(String serverId) { this.serverId = serverId; }
	public String getExtraInfo() { return extraInfo; }
	public void setExtraInfo(String extraInfo) { this.extraInfo = extraInfo; }
	public String getRoleId() { return roleId; }
	public void setRoleId(String roleId) { this.roleId = roleId; }
	public String getRoleName() { return roleName; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public String getGrade() { return grade; }
	public void setGrade(String grade) { this.grade = grade; }
	public String getSubject() { return subject; }
	public void setSubject(String subject) { this.subject = subject; }
	public String getDesc() { return desc; }
	public void setDesc(String desc) { this.desc = desc; }
	public String getProductDesc() { return productDesc; }
	public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
	public String getProductName() { return productName; }
	public void setProductName(String productName) { this.productName = productName; }
	public String getProductId() { return productId; }
	public void setProductId(String productId) { this.productId = productId; }
}
