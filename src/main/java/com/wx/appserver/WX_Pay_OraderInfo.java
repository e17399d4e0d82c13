/*
 * Collects order parameters under the request names the platform server expects; each setter puts
 * one entry into fields, which WX_Create_Order copies into its POST body.
 */
package com.wx.appserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>
 * 创建订单的参数，按参数名保存
 */
public class WX_Pay_OraderInfo {
	/**
	 * Package-private so WX_Create_Order can read it directly; LinkedHashMap keeps the order in
	 * which keys were first set, and setting a key again replaces its value in place.
	 */
	final Map<String, String> fields = new LinkedHashMap<String, String>();

	public void setUsername(String username) { fields.put("username", username); }
	public void setOrderId(String orderId) { fields.put("orderid", orderId); }
	public void setServerId(String serverId) { fields.put("serverid", serverId); }
	public void setExtraInfo(String extraInfo) { fields.put("extrainfo", extraInfo); }
	public void setRoleId(String roleId) { fields.put("roleid", roleId); }
	public void setRoleName(String roleName) { fields.put("rolename", roleName); }
	public void setGrade(String grade) { fields.put("grade", grade); }
	public void setAmount(String amount) { fields.put("amount", amount); }
	public void setSubject(String subject) { fields.put("subject", subject); }
	public void setDesc(String desc) { fields.put("desc", desc); }
	public void setProductDesc(String productDesc) { fields.put("productdesc", productDesc); }
	public void setProductName(String productName) { fields.put("productname", productName); }
	public void setUid(String uid) { fields.put("uid", uid); }
}
