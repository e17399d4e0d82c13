package com.jalralio.sdk.view;

import com.jalralio.sdk.base.PBaseView;
import com.jalralio.sdk.model.UserEntity;

/**
 * @Description: 账号注册类
 */
public interface AccountRegisterView extends PBaseView {

    /**
     * 注册成功
     *
     * @param userEntity
     */
    void registerSuccess(UserEntity userEntity);

    /**
     * 注册失败
     *
     * @param msg
     */
    void registerFailure(String msg);

    /**
     * 游客账号注册
     *
     * @param luiid
     * @param guestPassword
     */
    void guestSuccess(String luiid, String guestPassword);

}
