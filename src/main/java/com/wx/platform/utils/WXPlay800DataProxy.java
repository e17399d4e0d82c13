/*
 * Reports SDK events to a data service. initSDK stores the site, key and aid, and each report
 * method then posts one form request to site + "/data/event" whose event field names the call.
 * Lifecycle and view methods send only event, aid and key; showChargePage and onSubmitUserInfo add
 * fields read from the payment or role data. One lazily created instance holds the shared
 * settings, so initSDK must run before any report.
 */
package com.wx.platform.utils;

import android.content.Context;

import com.wx.platform.common.WXSdkHttpTask;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXPayInfo;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * <p>
 * 数据上报：每个调用都以事件名上报到 site/data/event
 */
public class WXPlay800DataProxy {
	/**
	 * Created on the first getInstance call; the values stored by initSDK live on this one object.
	 */
	private static WXPlay800DataProxy instance = null;
	/**
	 * Base address of the data service; every report appends "/data/event" to it.
	 */
	private String site;
	private String key;
	private String aid;

	public static WXPlay800DataProxy getInstance() {
		if (instance == null) {
			instance = new WXPlay800DataProxy();
		}
		return instance;
	}

	/**
	 * Only stores the three values; calling it again replaces them for all later reports.
	 */
	public void initSDK(Context ctx, String site, String key, String aid) {
		this.site = site;
		this.key = key;
		this.aid = aid;
	}

	private void report(Context ctx, String event, String... fields) {
		// Common fields come first, then the caller's fields as alternating name and value; an odd
		// trailing name is dropped by WXHelper.pairs.
		ArrayList<NameValuePair> params = WXHelper.pairs("event", event, "aid", aid, "key", key);
		params.addAll(WXHelper.pairs(fields));
		// A new WXSdkHttpTask per report with a null listener, so nothing here reads the reply.
		new WXSdkHttpTask(ctx).doPost(null, params, site + "/data/event");
	}

	/**
	 * Each one-line method from here on posts just its own name as the event, e.g. onPause sends
	 * event=onPause with aid and key.
	 */
	public void initialize(Context ctx) { report(ctx, "initialize"); }
	public void showLoginView(Context ctx) { report(ctx, "showLoginView"); }
	public void showDashboard(Context ctx) { report(ctx, "showDashboard"); }
	public void onPausePage(Context ctx) { report(ctx, "onPausePage"); }
	public void onCreateToolBar(Context ctx) { report(ctx, "onCreateToolBar"); }
	public void onToolShow(Context ctx) { report(ctx, "onToolShow"); }
	public void onToolHide(Context ctx) { report(ctx, "onToolHide"); }
	public void onToolRecycle(Context ctx) { report(ctx, "onToolRecycle"); }
	public void onSwitchingaccount(Context ctx) { report(ctx, "onSwitchingaccount"); }
	public void onLogout(Context ctx) { report(ctx, "onLogout"); }
	public void onKeyBack(Context ctx) { report(ctx, "onKeyBack"); }
	public void onExit(Context ctx) { report(ctx, "onExit"); }
	public void onCreate(Context ctx) { report(ctx, "onCreate"); }
	public void onStart(Context ctx) { report(ctx, "onStart"); }
	public void onStop(Context ctx) { report(ctx, "onStop"); }
	public void onDestroy(Context ctx) { report(ctx, "onDestroy"); }
	public void onResume(Context ctx) { report(ctx, "onResume"); }
	public void onPause(Context ctx) { report(ctx, "onPause"); }
	public void onRestart(Context ctx) { report(ctx, "onRestart"); }
	public void onNewIntent(Context ctx) { report(ctx, "onNewIntent"); }
	public void onActivityResult(Context ctx) { report(ctx, "onActivityResult"); }
	public void onConfigurationChanged(Context ctx) { report(ctx, "onConfigurationChanged"); }
	public void onSaveInstanceState(Context ctx) { report(ctx, "onSaveInstanceState"); }
	public void onRestoreInstanceState(Context ctx) { report(ctx, "onRestoreInstanceState"); }

	public void showChargePage(Context ctx, WXPayInfo payInfo) {
		// Adds orderid, serverid, roleid and productid from payInfo; the remaining WXPayInfo
		// fields are not sent.
		report(ctx, "showChargePage", "orderid", payInfo.getOrderId(), "serverid", payInfo.getServerId(),
				"roleid", payInfo.getRoleId(), "productid", payInfo.getProductId());
	}

	public void onSubmitUserInfo(Context ctx, SubmitData data) {
		// typeId goes through String.valueOf, so type 101 is sent as "101"; every other field is
		// passed on as its getter returns it.
		report(ctx, "onSubmitUserInfo", "type", String.valueOf(data.getTypeId()), "roleid", data.getRoleId(),
				"rolename", data.getRoleName(), "rolelevel", data.getRoleLevel(), "serverid", data.getServerId(),
				"servername", data.getServerName(), "vip", data.getVip(), "balance", data.getBalance(),
				"partyname", data.getPartyName());
	}
}
