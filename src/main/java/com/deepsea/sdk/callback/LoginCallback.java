/*
 * SDKEntry reports success with 0 and a LoginResult, and failure with the platform's own code and
 * message.
 */
package com.deepsea.sdk.callback;

import com.deepsea.login.LoginResult;

/**
 * 登录结果，code为0表示成功
 */
public interface LoginCallback {

    void onLoginSuccess(int code, LoginResult loginResult);

    void onLoginFailed(int code, String msg);

    void onLoginError(String msg);
}
