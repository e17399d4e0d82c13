/*
 * SDKEntry calls onInitSuccess with 0, or onInitFailed with the platform code.
 */
package com.deepsea.sdk.callback;

/**
 * 初始化结果，code为0表示成功
 */
public interface InitCallback {

    void onInitSuccess(int code, String msg);

    void onInitFailed(int code, String msg);

    void onInitError(String _strError);
}
