/*
 * P8SDK reports init, login, logout and pay results to the game through these four methods, each
 * tagged with a PEnum outcome.
 */
package com.jalralio.sdk.callback;

import com.jalralio.sdk.model.UserEntity;

/**
 * @Description: 初始化、登录、注销、支付的结果回调
 */
public interface PListener {

    enum PEnum {
        WX_INITIALIZE_SUCCESS, WX_INITIALIZE_FAILURE,
        WX_LOGIN_SUCCESS, WX_LOGIN_FAILURE,
        WX_LOGOUT_SUCCESS, WX_LOGOUT_FAILURE,
        WX_PAY_SUCCESS, WX_PAY_FAILURE, WX_PAY_CLOSE
    }

    void InitListener(PEnum entry, String msg);

    /**
     * entry is the logged-in user on success, and null on failure.
     */
    void LoginListener(PEnum type, String msg, UserEntity entry);

    void LogoutListener(PEnum type, String msg);

    void PayListener(PEnum entry, String order, String msg);
}
