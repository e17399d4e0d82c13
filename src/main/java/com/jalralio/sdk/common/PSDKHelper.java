/*
 * Keeps the activity set by P8SDK.initSDK and uses it to show a prompt asking the user to enable
 * the phone-state permission in settings.
 */
package com.jalralio.sdk.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.jalralio.sdk.callback.ViewListener;

public class PSDKHelper {

    private static PSDKHelper instance = null;
    /**
     * Must be set through setActivity before showPermissionUI, which builds its dialog on it.
     */
    private Activity activity;

    public static PSDKHelper getInstance() {
        if (instance == null) {
            instance = new PSDKHelper();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 权限被拒绝时的提示，按钮交给listener处理
     */
    public void showPermissionUI(final ViewListener listener) {
        // The prompt is not cancelable, so the user can leave it only through the button, whose
        // action is left to the listener.
        new AlertDialog.Builder(activity).setMessage("游戏需要读取手机状态权限，请在设置中开启").setCancelable(false)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClick();
                    }
                }).show();
    }
}
