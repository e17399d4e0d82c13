/*
 * Login result handed to the game; SDKEntry fills uid from the login JSON.
 */
package com.deepsea.login;

public class LoginResult {

    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
