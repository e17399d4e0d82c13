/*
 * Connects the game's calls to WXControlCenter and turns the platform's WXCallBackListener results
 * back into the game's callbacks. initSdk reads param.cnf into a WXSetting, sets WXConfig.HOST and
 * registers this object as the listener. initSdk, login, pay and exitGame each store the game's
 * callback in a field, and the matching listener method later calls it. The platform success codes
 * (1 for init, 7 for login, 12 for pay) are rewritten to 0, and other codes pass through
 * unchanged. The activity kept by initSdk is reused for logout, activity results, configuration
 * changes, toasts and the exit dialog, so initSdk must run first.
 */
package com.deepsea.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.deepsea.login.LoginResult;
import com.deepsea.sdk.callback.ExitCallback;
import com.deepsea.sdk.callback.InitCallback;
import com.deepsea.sdk.callback.LoginCallback;
import com.deepsea.sdk.callback.PayCallback;
import com.jalralio.sdk.utils.PAlertManager;
import com.wx.platform.WXCallBackListener;
import com.wx.platform.common.WXConfig;
import com.wx.platform.control.WXControlCenter;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXSetting;
import com.wx.platform.utils.WXHelper;

import java.util.Map;

/**
 * 游戏调用的SDK入口，把WXControlCenter的结果码转给游戏的回调（游戏的回调以0表示成功），
 * 游戏没有回调的消息以Toast显示。
 */
public class SDKEntry implements WXCallBackListener {

    private static final String TAG = "SDKEntry";
    private static SDKEntry instance = null;
    /**
     * Set only by initSdk; every method without an Activity parameter relies on it.
     */
    private Activity activity;
    /**
     * Each callback field keeps only the latest caller's callback, so a second login started
     * before the first one reports replaces the first callback.
     */
    private InitCallback initCallback;
    private LoginCallback loginCallback;
    private PayCallback payCallback;
    private ExitCallback exitCallback;

    public static SDKEntry getSdkInstance() {
        if (instance == null) {
            synchronized (SDKEntry.class) {
                if (instance == null) {
                    instance = new SDKEntry();
                }
            }
        }
        return instance;
    }

    public void initSdk(Activity activity, boolean isDebug, InitCallback callback, boolean isLandscape) {
        this.activity = activity;
        this.initCallback = callback;
        // A value is null when param.cnf cannot be read, and the setting receives that null as it
        // is.
        Bundle param = WXConfig.getParamBundle(activity);
        WXSetting setting = new WXSetting();
        setting.setCtx(activity);
        setting.setPlatformId(param.getString("platform_id"));
        setting.setAppId(param.getString("app_id"));
        setting.setCpId(param.getString("cp_id"));
        setting.setGameId(param.getString("game_id"));
        setting.setServerId(param.getString("server_id"));
        setting.setGameName(param.getString("play800_site"));
        setting.setAppKey(param.getString("play800_key"));
        setting.setCpName(param.getString("play800_aid"));
        // HOST must be set before any platform request, because the login view,
        // WXConfig.onUserRequest and WX_Create_Order all build their URLs from it.
        WXConfig.HOST = param.getString("wx_host");
        WXControlCenter.getInstance().inital(activity, setting, this);
    }

    public void sdkOnCreate(Activity activity) {
        WXControlCenter.getInstance().onCreate(activity);
    }

    public void login(Activity activity, LoginCallback callback) {
        this.loginCallback = callback;
        WXControlCenter.getInstance().showLoginView(activity, WXConfig.HOST);
    }

    public void logOut() {
        WXControlCenter.getInstance().onLogout(activity);
    }

    /**
     * @param payInfo pay_money的单位是元，支付金额按分传给渠道
     */
    public void pay(Map<String, Object> payInfo, PayCallback callback, Activity activity) {
        this.payCallback = callback;
        WXPayInfo info = new WXPayInfo();
        // String.valueOf turns a missing key into the text "null", so an absent field is sent as
        // that word instead of failing.
        info.setOrderId(String.valueOf(payInfo.get("game_no")));
        info.setServerId(String.valueOf(payInfo.get("server_id")));
        info.setRoleId(String.valueOf(payInfo.get("role_id")));
        info.setRoleName(String.valueOf(payInfo.get("role_name")));
        info.setGrade(String.valueOf(payInfo.get("role_level")));
        info.setSubject(String.valueOf(payInfo.get("order_name")));
        info.setDesc(String.valueOf(payInfo.get("order_desc")));
        info.setProductDesc(String.valueOf(payInfo.get("order_desc")));
        info.setProductName(String.valueOf(payInfo.get("product_name")));
        info.setProductId(String.valueOf(payInfo.get("productId")));
        info.setExtraInfo(String.valueOf(payInfo.get("ext")));
        // Converts yuan to fen with rounding, because the product is a double: 0.29 * 100 is
        // 28.999999999999996, which a plain cast would cut to 28, while Math.round gives 29. A
        // missing or non-numeric pay_money throws NumberFormatException here.
        int price = (int) Math.round(Double.parseDouble(String.valueOf(payInfo.get("pay_money"))) * 100);
        WXControlCenter.getInstance().showChargePage(activity, info, price);
    }

    public void uploadUserInfo(int type, Activity activity, String roleId, String roleName, String roleLevel,
                               String serverId, String serverName, String vip, String balance, String partyName) {
        WXControlCenter.getInstance().onSubmitUserInfo(activity,
                new SubmitData(type, roleId, roleName, roleLevel, serverId, serverName, vip, balance, partyName));
    }

    public void showUserCenter(Activity activity) {
        WXControlCenter.getInstance().showDashboard(activity, 0);
    }

    public void exitGame(Activity activity, ExitCallback callback) {
        this.exitCallback = callback;
        // The game's exitCallback is called only from OnNoExitViewListener, after the user
        // confirms.
        WXControlCenter.getInstance().onExit(activity);
    }

    public void sdkOnStart(Activity activity) {
        WXControlCenter.getInstance().onStart(activity);
    }

    public void sdkOnStop(Activity activity) {
        WXControlCenter.getInstance().onStop(activity);
    }

    public void sdkOnDestroy(Activity activity) {
        WXControlCenter.getInstance().onDestroy(activity);
    }

    public void sdkOnPause(Activity activity) {
        WXControlCenter.getInstance().onPause(activity);
    }

    public void sdkOnRestart(Activity activity) {
        WXControlCenter.getInstance().onRestart(activity);
    }

    public void sdkOnResume(Activity activity) {
        WXControlCenter.getInstance().onResume(activity);
    }

    public void handleResult(int requestCode, int resultCode, Intent data) {
        WXControlCenter.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        WXControlCenter.getInstance().onConfigurationChanged(activity, newConfig);
    }

    public void sdkOnNewIntent(Activity activity, Intent intent) {
        WXControlCenter.getInstance().onNewIntent(activity, intent);
    }

    public void sdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        WXControlCenter.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void OnInitializeListener(int code, String msg) {
        Log.i(TAG, "init: " + code + " " + msg);
        // Platform code 1 is success and the game receives 0 instead; for example (1, msg) becomes
        // onInitSuccess(0, msg), while (2, msg) reaches onInitFailed unchanged.
        if (code == 1) {
            initCallback.onInitSuccess(0, msg);
        } else {
            initCallback.onInitFailed(code, msg);
        }
    }

    @Override
    public void OnLoginListener(int code, String msg, String extraInfoJson, String token, String platformId, String serverId) {
        // Any code other than 7 is a failure passed on with its own code; loginCallback must have
        // been set by login, or this throws NullPointerException.
        if (code != 7) {
            loginCallback.onLoginFailed(code, msg);
            return;
        }
        LoginResult result = new LoginResult();
        // The game gets only the uid field of extraInfoJson; optString gives an empty string when
        // that field is absent.
        result.setUid(WXHelper.json(extraInfoJson).optString("uid"));
        loginCallback.onLoginSuccess(0, result);
    }

    @Override
    public void OnPayProcessListener(int code, String msg, String orderId, String serverId, String extra1, String extra2) {
        if (code == 12) {
            payCallback.onPaySuccess(0, msg);
        } else {
            payCallback.onPayFailed(code, msg);
        }
    }

    /**
     * Logout, dashboard, account switch, back key and user-info results have no game callback, so
     * they appear only as a short toast.
     */
    @Override
    public void OnLogoutListener(int code, String msg) {
        show(code, msg);
    }

    @Override
    public void OnShowDashboardListener(int code, String msg) {
        show(code, msg);
    }

    @Override
    public void OnSwitchingaccountListener(int code, String msg) {
        show(code, msg);
    }

    @Override
    public void OnOnKeyBackListener(int code, String msg) {
        show(code, msg);
    }

    @Override
    public void OnSubmitUserInfoListener(int code, String msg) {
        show(code, msg);
    }

    private void show(int code, String msg) {
        // The text is the code and the message joined by a colon; for example, code 3 with "ok"
        // shows "3:ok".
        Toast.makeText(activity, code + ":" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnNoExitViewListener() {
        // Only an OK action is supplied, and confirming calls exitCallback.onExit(true), so
        // exitGame must have set exitCallback before this runs.
        PAlertManager.showMessageOK(activity, "确定退出游戏吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exitCallback.onExit(true);
            }
        });
    }
}
