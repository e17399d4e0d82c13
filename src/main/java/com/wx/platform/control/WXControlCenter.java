/*
 * Singleton dispatcher that games call for SDK setup, login, payment, tool bar, account and
 * Activity lifecycle events. inital copies the WXSetting values into static WXBaseInfo fields.
 * Only when the platform ID is "p8" does it start Play800ControlCenter and then
 * WXPlay800DataProxy, using the site, key and aid from the parameter bundle. The feature methods
 * check that same static platform ID on each call and, when it matches, notify the data proxy
 * first and then Play800ControlCenter. The lifecycle methods forward to both without checking it,
 * so only the feature methods depend on what inital stored.
 */
package com.wx.platform.control;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.wx.platform.WXCallBackListener;
import com.wx.platform.common.WXConfig;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXBaseInfo;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXSetting;
import com.wx.platform.utils.WXPlay800DataProxy;

/**
 * <p>
 * 调度中心，用来管理各个渠道SDK的初始化和执行流程
 */

public class WXControlCenter {

    /**
     * Created lazily in getInstance and never reset.
     */
    private static WXControlCenter instance = null;

    private WXControlCenter() {

    }

    public static WXControlCenter getInstance() {

        // The outer check skips locking once the instance exists; the inner check, under the class
        // lock, stops two threads that both saw null from creating two instances.
        if (instance == null) {

            synchronized (WXControlCenter.class) {

                if (instance == null) {

                    instance = new WXControlCenter();

                }

            }

        }

        return instance;

    }

    public void inital(Activity ctx, final WXSetting appInfo, final WXCallBackListener listener)
    {
        WXBaseInfo.gAppId = appInfo.getAppId();
        WXBaseInfo.gAppKey = appInfo.getAppKey();
        WXBaseInfo.gContext = appInfo.getCtx();
        WXBaseInfo.gPlatformId = appInfo.getPlatformId();
        WXBaseInfo.gCpId = appInfo.getCpId();
        WXBaseInfo.gGameId = appInfo.getGameId();
        WXBaseInfo.gServerId = appInfo.getServerId();
        // Any stored user is dropped on each initialisation.
        WXBaseInfo.gUserInfo = null;
        // Any other platform ID leaves the globals set but starts no channel SDK and no data
        // proxy, and the listener gets no callback.
        if (("p8".equals(WXBaseInfo.gPlatformId)))
        {
            Play800ControlCenter.getInstance().initSDK(ctx,appInfo,listener);
            initdata(ctx);
        }
    }
    private void initdata(Activity act)
    {
        // The three play800_ keys come from WXConfig's parameter bundle; Bundle.getString returns
        // null for a missing key, and that null is passed on unchanged.
        Bundle bundle = WXConfig.getParamBundle(act);
        String site = bundle.getString("play800_site");
        String key = bundle.getString("play800_key");
        String aid = bundle.getString("play800_aid");
        WXPlay800DataProxy.getInstance().initSDK(act, site, key, aid);
        // initialize is called only after initSDK has received the site, key and aid.
        WXPlay800DataProxy.getInstance().initialize(act);
    }

    /**
     * @param ctx       上下文
     */
    public void showLoginView(Activity ctx,String gameHost)
    {
        // Same pattern for each feature method below: with any platform ID other than "p8" the
        // call is dropped silently, and with "p8" the data proxy hears of it before the channel
        // SDK handles it.
        if (("p8".equals(WXBaseInfo.gPlatformId)))
        {
            WXPlay800DataProxy.getInstance().showLoginView(ctx);
            Play800ControlCenter.getInstance().showLoginView(ctx,gameHost);
        }
    }

    /**
     *
     * @param ctx
     * @param payInfo
     * @param price 充值金额
     */
    public void showChargePage(Activity ctx, WXPayInfo payInfo,int price)
    {
        if (("p8".equals(WXBaseInfo.gPlatformId)))
        {
            // The data proxy receives the pay info but not the price; only the channel SDK gets
            // the amount.
            WXPlay800DataProxy.getInstance().showChargePage(ctx, payInfo);
            Play800ControlCenter.getInstance().showChargePage(ctx,payInfo,price);
        }
    }



    public void showDashboard(Activity ctx,int nFlag)
    {
        if (("p8".equals(WXBaseInfo.gPlatformId)))
        {
            WXPlay800DataProxy.getInstance().showDashboard(ctx);
            Play800ControlCenter.getInstance().showDashboard(ctx,nFlag);
        }
    }

    /**
     *不要把工具条隐藏、回收之外的其他事件操作写在此处
     */
    public void onPausePage(Activity ctx)
    {
        if (("p8".equals(WXBaseInfo.gPlatformId)))
        {
            WXPlay800DataProxy.getInstance().onPausePage(ctx);
            Play800ControlCenter.getInstance().onPausePage(ctx);
        }
    }

    /**
     * @param ctx       上下文
     * @param align     工具条位置
     */
    public void onCreateToolBar(Activity ctx, int align)
    {
        if (("p8".equals(WXBaseInfo.gPlatformId)))
        {
            WXPlay800DataProxy.getInstance().onCreateToolBar(ctx);
            // The alignment goes only to the channel SDK; the data proxy gets just the activity,
            // as with the coordinates in onToolShow.
            Play800ControlCenter.getInstance().onCreateToolBar(ctx,align);
        }
    }


    /**
     * @param ctx       上下文
     * @param x         x轴坐标
     * @param y         y轴坐标
     */
    public void onToolShow(Activity ctx, double x, double y)
    {
        if (("p8".equals(WXBaseInfo.gPlatformId)))
        {
            WXPlay800DataProxy.getInstance().onToolShow(ctx);
            Play800ControlCenter.getInstance().onToolShow(ctx,x,y);
        }
    }


    public void onToolHide(Activity ctx)
    {
        if (("p8".equals(WXBaseInfo.gPlatformId)))
        {
            WXPlay800DataProxy.getInstance().onToolHide(ctx);
            Play800ControlCenter.getInstance().onToolHide(ctx);
        }
    }

    public void onToolRecycle(Activity ctx)
    {
        if (("p8".equals(WXBaseInfo.gPlatformId)))
        {
            WXPlay800DataProxy.getInstance().onToolRecycle(ctx);
            Play800ControlCenter.getInstance().onToolRecycle(ctx);
        }
    }


    public void onSwitchingaccount(Activity ctx) {
        if (("p8".equals(WXBaseInfo.gPlatformId)))
        {
            WXPlay800DataProxy.getInstance().onSwitchingaccount(ctx);
            Play800ControlCenter.getInstance().onSwitchingaccount(ctx);
        }
    }


    public void onLogout(Activity ctx) {
        if (("p8".equals(WXBaseInfo.gPlatformId)))
        {
            WXPlay800DataProxy.getInstance().onLogout(ctx);
            Play800ControlCenter.getInstance().onLogout(ctx);
        }
    }

    public void onKeyBack(Activity ctx) {
        if (("p8".equals(WXBaseInfo.gPlatformId)))
        {
            WXPlay800DataProxy.getInstance().onKeyBack(ctx);
            Play800ControlCenter.getInstance().onKeyBack(ctx);
        }
    }


    public void onSubmitUserInfo(Activity ctx, SubmitData data) {
        if (("p8".equals(WXBaseInfo.gPlatformId)))
        {
            // Both receivers get the same SubmitData object.
            WXPlay800DataProxy.getInstance().onSubmitUserInfo(ctx,data);
            Play800ControlCenter.getInstance().onSubmitUserInfo(ctx,data);
        }

    }

    public void onExit(Activity ctx)
    {
        if (("p8".equals(WXBaseInfo.gPlatformId)))
        {
            WXPlay800DataProxy.getInstance().onExit(ctx);
            Play800ControlCenter.getInstance().onExit(ctx);
        }
    }

    /**
     * Activity状态监听
     */

    public void onCreate(Activity activity) {
        // Lifecycle events skip the platform check, so they reach both the data proxy and
        // Play800ControlCenter even when inital did not select "p8".
        WXPlay800DataProxy.getInstance().onCreate(activity);
        Play800ControlCenter.getInstance().onCreate(activity);
    }

    public void onStart(Activity activity) {
        WXPlay800DataProxy.getInstance().onStart(activity);
        Play800ControlCenter.getInstance().onStart(activity);
    }

    public void onStop(Activity activity) {
        WXPlay800DataProxy.getInstance().onStop(activity);
        Play800ControlCenter.getInstance().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        WXPlay800DataProxy.getInstance().onDestroy(activity);
        Play800ControlCenter.getInstance().onDestroy(activity);
    }

    public void onResume(Activity activity) {
        WXPlay800DataProxy.getInstance().onResume(activity);
        Play800ControlCenter.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        WXPlay800DataProxy.getInstance().onPause(activity);
        Play800ControlCenter.getInstance().onPause(activity);
    }

    public void onRestart(Activity activity) {
        WXPlay800DataProxy.getInstance().onRestart(activity);
        Play800ControlCenter.getInstance().onRestart(activity);
    }

    public void onNewIntent(Activity activity,Intent intent) {
        // The data proxy gets only the activity; the intent, request codes, configuration and
        // bundles in this and the following methods go to Play800ControlCenter alone.
        WXPlay800DataProxy.getInstance().onNewIntent(activity);
        Play800ControlCenter.getInstance().onNewIntent(activity,intent);
    }


    public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {
        WXPlay800DataProxy.getInstance().onActivityResult(activity);
        Play800ControlCenter.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Activity activity,Configuration newConfig) {
        WXPlay800DataProxy.getInstance().onConfigurationChanged(activity);
        Play800ControlCenter.getInstance().onConfigurationChanged(activity, newConfig);
    }

    public void onSaveInstanceState(Activity activity,Bundle outState) {
        WXPlay800DataProxy.getInstance().onSaveInstanceState(activity);
        Play800ControlCenter.getInstance().onSaveInstanceState(activity, outState);
    }

    public void onRestoreInstanceState(Activity activity,Bundle savedInstanceState) {
        WXPlay800DataProxy.getInstance().onRestoreInstanceState(activity);
        Play800ControlCenter.getInstance().onRestoreInstanceState(activity, savedInstanceState);
    }



    public void onRequestPermissionsResult(Activity activity,int requestCode, String[] permissions,int[] grantResults) {
        // Only Play800ControlCenter receives permission results; the data proxy is not told.
        Play800ControlCenter.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

}
