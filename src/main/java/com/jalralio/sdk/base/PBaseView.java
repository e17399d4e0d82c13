package com.jalralio.sdk.base;

/**
 * @Description: 请求结果回调的视图
 */
public interface PBaseView {
}
