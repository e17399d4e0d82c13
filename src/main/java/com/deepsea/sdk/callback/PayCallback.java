/*
 * SDKEntry sends 0 on success and the platform's raw code on failure.
 */
package com.deepsea.sdk.callback;

/**
 * 支付结果，code为0表示成功
 */
public interface PayCallback {

    void onPaySuccess(int code, String msg);

    void onPayFailed(int code, String msg);

    void onPayError(String msg);
}
