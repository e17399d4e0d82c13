/*
 * Immutable user built from a login reply; P8SDK sends uid and sessionid with each pay order and
 * shows account on the float tool.
 */
package com.jalralio.sdk.model;

public class UserEntity {

    private final String uid;
    private final String account;
    private final String sessionid;

    public UserEntity(String uid, String account, String sessionid) {
        this.uid = uid;
        this.account = account;
        this.sessionid = sessionid;
    }

    public String getUid() {
        return uid;
    }

    public String getAccount() {
        return account;
    }

    public String getSessionid() {
        return sessionid;
    }
}
