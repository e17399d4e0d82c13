/*
 * Order details a game gives to P8SDK.pay. productName and money fill the pay dialog, order, money
 * and waresid are posted to /pay/order, and order comes back with each PayListener result.
 */
package com.jalralio.sdk.model;

public class PayInfo {

    /**
     * The game's order id, which lets the game match a PayListener result to this payment.
     */
    private String order;
    /**
     * Kept as text: shown after ￥ and posted unchanged, with no parsing or unit conversion.
     */
    private String money;
    private String roleid;
    private String rolename;
    private String serverid;
    private String productName;
    private String waresid;
    private String extraInfo;

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getWaresid() {
        return waresid;
    }

    public void setWaresid(String waresid) {
        this.waresid = waresid;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
