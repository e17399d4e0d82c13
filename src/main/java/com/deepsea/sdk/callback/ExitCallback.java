package com.deepsea.sdk.callback;

public interface ExitCallback {

    /**
     * @param b true时游戏退出
     */
    void onExit(boolean b);
}
