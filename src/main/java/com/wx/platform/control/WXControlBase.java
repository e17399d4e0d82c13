/*
 * Abstract base for a channel SDK adapter that runs a game's login, payment and account callbacks
 * through one WXCallBackListener. When started from initSDK, it stores the activity, settings and
 * listener, then ChannelSplash either shows a timed full-screen splash window or calls the
 * subclass's initStart at once, so initStart sees those fields already set. Charging goes through
 * showChargePage, which needs the static mTokenInfo to be non-null. It asks the app server to
 * create an order and calls the subclass's payStart only when the server answers with result "0".
 * Most other entry points either report a fixed default code to the listener or are empty hooks
 * for subclasses to override.
 */
package com.wx.platform.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.wx.appserver.WXInfoListener;
import com.wx.appserver.WXTokenInfo;
import com.wx.appserver.WX_Create_Order;
import com.wx.appserver.WX_Pay_OraderInfo;
import com.wx.platform.WXCallBackListener;
import com.wx.platform.common.WXConfig;
import com.wx.platform.common.WXSdkHttpListener;
import com.wx.platform.common.WXSdkHttpTask;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXSetting;
import com.wx.platform.utils.WXHelper;
import com.wx.platform.utils.WXProgressUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 执行流程控制基类
 */

public abstract class WXControlBase {
	protected static final String TAG = "WXGeneral";
	protected Activity activity;
	protected static final int PAY_SUCCESS		 = 12;
	protected static final int PAY_FAILURE		 = 13;
	protected WXSetting wxInfo;
	protected WXCallBackListener listener;
	protected boolean isLogout = false;
	/**
	 * Static, so every instance shares it. showChargePage passes it to the order request,
	 * check_login treats null as not logged in, and onLogout clears it.
	 */
	public static WXTokenInfo mTokenInfo; 		//返回用户信息
	
	/**
	 * The fields must be assigned before ChannelSplash, because both the immediate and the delayed
	 * path pass these fields to initStart.
	 */
	public void initSDK(Activity activity,WXSetting wxInfo,WXCallBackListener listener){
		this.activity = activity;
		this.wxInfo = wxInfo;
		this.listener = listener;
		ChannelSplash(activity);
	}
	/**
	 * 实现登陆操作
	 */
	public void showLoginView(Activity ctx,String gameHost) {
		loginStart(ctx,gameHost);
	}
	
	/**
	 * The order is created with the current static token and the channel ID from WXConfig;
	 * payStart is reached only through the order callback, never directly from here.
	 */
	public void showChargePage(Activity ctx, WXPayInfo payInfo,final int price) {
		String cid = WXConfig.getChannelID();
		createOrder(ctx,payInfo,price,mTokenInfo,cid);
	}
	
	/**
	 * Defaults like this one answer the listener immediately with a fixed code and message, so the
	 * caller gets a callback even when the channel lacks the feature; subclasses override them to
	 * do real work.
	 */
	public void showDashboard(Activity ctx,int nFlag)
	{
		listener.OnShowDashboardListener(17, "默认回调:本渠道暂无此接口使用");
	}
	
	/**
	 *不要把工具条隐藏、回收之外的其他事件操作写在此处
	 */
	public void onPausePage(Activity ctx)
	{
		
	}
	
	/**
	 * The tool-bar hooks are empty in the base class, so calling them does nothing and produces no
	 * callback.
	 */
	public void onCreateToolBar(Activity ctx, int align) 
	{
		
	}
	
	public void onToolShow(Activity ctx, double x, double y) 
	{
		
	}
	
	public void onToolHide(Activity ctx) 
	{
		
	}
	
	public void onToolRecycle(Activity ctx) {
		
	}
	
	public void onSwitchingaccount(Activity ctx) 
	{
		listener.OnSwitchingaccountListener(18, "");
	}

	/**
	 * The token is cleared before the callback, so a charge started from inside the listener is
	 * already rejected by check_login.
	 */
	public void onLogout(Activity ctx) {
		mTokenInfo = null;
		listener.OnLogoutListener(10, "默认回调：注销账户成功");
	}
	
	public void onKeyBack(Activity ctx) 
	{
		listener.OnOnKeyBackListener(23, "默认回调：返回键调用成功");
	}
	
	public void onSubmitUserInfo(Activity ctx,SubmitData data) 
	{
		listener.OnSubmitUserInfoListener(21, "默认回调:本渠道暂无此接口使用");
	}
	
	public void onExit(Activity ctx)
	{
		listener.OnNoExitViewListener();
	}
	
	/**
	 * Activity状态监听
	 */

	public void onCreate(Activity activity) {

	}

	/**
	 * Like onCreate above, this and the following lifecycle hooks do nothing in the base class.
	 */
	public void onStart(Activity activity) {

	}

	public void onStop(Activity activity) {

	}

	public void onDestroy(Activity activity) {

	}

	public void onResume(Activity activity) {

	}

	public void onPause(Activity activity) {

	}

	public void onRestart(Activity activity) {

	}

	public void onNewIntent(Activity activity,Intent intent) {

	}


	public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {
		

	}

	public void onConfigurationChanged(Activity activity,Configuration newConfig) {
		

	}

	public void onSaveInstanceState(Activity activity,Bundle outState) {
		

	}
	
	public void onRestoreInstanceState(Activity activity,Bundle savedInstanceState) {
		

	}
	
	public void onRequestPermissionsResult(Activity activity,int requestCode, String[] permissions,int[] grantResults) {
		

	}
	
	/*
	 * 每个渠道独特的初始化方法
	 */
	public abstract void initStart(Activity context,WXSetting wxInfo,WXCallBackListener listener);
	/*
	 * 每个渠道独特的登录实现
	 */
	public abstract void loginStart(Activity ctx,String gamehost);
	
	/*
	 * 每个渠道独特的支付实现
	 */
	public abstract void payStart(Activity context,WXPayInfo payInfo,int price);
	
	
	/**
	 * Kept as a field so the delayed runnable in setFirstSplash removes the same view it added;
	 * each splash call replaces it.
	 */
	LinearLayout linearLayout;
	/**
	 * 显示渠道闪屏，没有闪屏资源时直接初始化
	 */
	public void ChannelSplash(Context ctx)
	{
		// A positive resource ID means a drawable named channelsplash exists; otherwise initStart
		// runs at once with no splash delay.
		int channelSplashid = WXConfig.getDrawableResourceId(ctx,"channelsplash");
		if(channelSplashid >0)
		{
			setFirstSplash(ctx,channelSplashid);
		}
		else
		{
			WXHelper.getInstance(ctx).e(TAG, "not channelsplash,ignore this log");
			initStart(this.activity,this.wxInfo,this.listener);
		}
		
		//设置屏幕长亮
		((Activity) ctx).getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	void setFirstSplash(Context context,int channelSplashid)
	{
		linearLayout = new LinearLayout(context);
		linearLayout.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		linearLayout.setGravity(Gravity.CENTER);
		
		// Delay before initStart, in milliseconds; the ChannelSplashTime metadata can replace it.
		int SplashTime = 2000;//默认2秒
		
		Object color = WXHelper.getMetaDataValue(context,"ChannelSplashBackgroundColor");
		
		String MetaDataSplashTime = "";
		// Concatenating onto an empty string turns a missing value into the text "null", which
		// fails the digits-only pattern below, so the 2000 ms default stays; a value of 3000 would
		// give a three-second splash.
		MetaDataSplashTime += WXHelper.getMetaDataValue(context,"ChannelSplashTime");
		
		
		if(MetaDataSplashTime != null)
		{
			Pattern p = Pattern.compile("^[0-9]+$");
			Matcher m = p.matcher(MetaDataSplashTime);
			if(m.find())
			{
				SplashTime = Integer.valueOf(MetaDataSplashTime);
			}
		}

		if(color != null)
		{
			// parseColor needs the '#', so the metadata holds only the hex digits, for example
			// 000000 becomes #000000.
			linearLayout.setBackgroundColor(Color.parseColor("#"+color));
		}
		
		DisplayMetrics display = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(display);
		
		Resources r = context.getResources();
		// The raw stream is decoded only to read the image's pixel size; the ImageView loads the
		// resource again by ID.
		InputStream is = r.openRawResource(channelSplashid); 
		BitmapDrawable bmpDraw = new BitmapDrawable(is);
		Bitmap bmp = bmpDraw.getBitmap();
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		int splashWidth = bmp.getWidth();
		int splashHeight = bmp.getHeight();
		
		ImageView imageView = new ImageView(context);
		imageView.setVisibility(View.VISIBLE);
		imageView.setImageResource(channelSplashid);
		
		int sWidth = 0;
		int sHeight = 0;
		
		// The fit box takes its orientation from the image, not the device: on a 1080x1920
		// display, a portrait 720x1280 image gets a 1080x1920 box and a landscape 1280x720 image
		// gets 1920x1080.
		if(splashWidth<=splashHeight)
		{
			sWidth = Math.min(display.widthPixels, display.heightPixels);
			sHeight = Math.max(display.widthPixels, display.heightPixels);
		}
		else if(splashHeight < splashWidth)
		{
			sWidth = Math.max(display.widthPixels, display.heightPixels);
			sHeight = Math.min(display.widthPixels, display.heightPixels);
		}
		
		// An image smaller than the box on both sides keeps its natural size, so 720x1280 in a
		// 1080x1920 box stays 720x1280; otherwise the view fills the box and CENTER_INSIDE shrinks
		// the image, keeping its aspect ratio.
		if((splashWidth < sWidth)&&(splashHeight < sHeight))
		{
			sWidth = splashWidth;
			sHeight = splashHeight;
			LayoutParams imageLayoutParams = new LayoutParams(
					sWidth,sHeight);
			imageView.setLayoutParams(imageLayoutParams);
		}
		else
		{
			//屏幕适配，配合CENTER_INSIDE样式，图片可按比例缩小
			LayoutParams imageLayoutParams = new LayoutParams(
					sWidth,sHeight);
			imageView.setLayoutParams(imageLayoutParams);
		}
		
        final WindowManager mWm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); 
        WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
        mParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN; //全屏
        imageView.setScaleType(ScaleType.CENTER_INSIDE); 
        
        
        
        
        linearLayout.addView(imageView);
        
        mWm.addView(linearLayout, mParams);
		
		// The Handler binds to the calling thread's Looper, so this must run on a thread that has
		// one, normally the main thread; the runnable removes the splash window before starting
		// channel initialisation.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() 
        {  
            public void run() 
            { 
            	mWm.removeView(linearLayout);
            	initStart(WXControlBase.this.activity,WXControlBase.this.wxInfo,WXControlBase.this.listener);
            } 
        },SplashTime);
	}
	
	
	/**
	 * 1.创建订单
	 * @param context
	 * @param payInfo
	 * @param amount
	 * @param mTokenInfo
	 * @param cid
	 */
	private void createOrder(final Activity context,final WXPayInfo payInfo,final int amount,WXTokenInfo mTokenInfo,String cid)
	{
		// check_login returns true when no user is logged in, and in that case it has already sent
		// the listener a not-logged-in result, so nothing else happens here.
		if(!check_login(payInfo))
		{
			WX_Pay_OraderInfo Orderinfo = new WX_Pay_OraderInfo();
			Orderinfo.setUsername(mTokenInfo.getName());// 用户名
			Orderinfo.setOrderId(payInfo.getOrderId());				//CP自定义订单号
			Orderinfo.setServerId(payInfo.getServerId());//大区 serverid
			Orderinfo.setExtraInfo(payInfo.getExtraInfo());//cp透传数据
			Orderinfo.setRoleId(payInfo.getRoleId());//CP游戏里角色ID
			Orderinfo.setRoleName(payInfo.getRoleName());	//角色名字
			Orderinfo.setGrade(payInfo.getGrade());
			
			// The amount is sent as decimal text, for example 6 becomes "6".
			Orderinfo.setAmount(amount + "");									//充值金额
			
			Orderinfo.setSubject(payInfo.getSubject());							//支付接口的标题
			Orderinfo.setDesc(payInfo.getDesc());								//支付接口的描述
			Orderinfo.setProductDesc(payInfo.getProductDesc());					//自定义，价格，兑换比例,如：10元1000钻
			Orderinfo.setProductName(payInfo.getProductName());					//自定义商品名
			Orderinfo.setUid(mTokenInfo.getId() );
			final WX_Create_Order order = new WX_Create_Order(context);
			// Every path of the order callback below dismisses this dialog: success, server
			// rejection and unparsable JSON.
			final ProgressDialog dialogOrder = WXProgressUtil.show(context, "Play800", "正在创建订单！");
			order.CreateOrader(Orderinfo, mTokenInfo, new WXInfoListener() {
				
				@Override
				public void onGotTokenInfo(WXTokenInfo info) {
					
				}
				
				@Override
				public void onGotOraderInfo(String jsoninfo) {
					 // An empty reply is replaced by a result of 404, so it takes the failure
					 // branch instead of failing to parse.
					 if(TextUtils.isEmpty(jsoninfo)){
						 jsoninfo = "{\"result\":404}";
					 }
					 try {
						JSONObject object = new JSONObject(jsoninfo);
						Log.i(TAG, "创建订单 :" + object.toString());
						// Only result "0" counts as success; a missing result key throws
						// JSONException and is handled in the catch below.
						if(object!=null && "0".equals(object.getString("result"))){
							WXProgressUtil.dismiss(dialogOrder);
							Log.i(TAG, "创建订单成功");
							payStart(context,payInfo,amount);
						}
						else{
							WXProgressUtil.dismiss(dialogOrder);
							// For a server rejection the listener hears PAY_FAILURE only after the
							// user taps the alert's button, whereas a JSON error below reports it
							// at once with no alert.
							AlertDialog.Builder ab = new AlertDialog.Builder(context);
							WXHelper.getInstance(context).e(TAG, "创建订单失败");
							ab.setMessage("创建订单失败");
							ab.setPositiveButton("确定",new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									//订单创建失败
									listener.OnPayProcessListener(PAY_FAILURE, "创建订单失败", payInfo.getOrderId(), payInfo.getServerId(), "" ,"");
								}
							});
							ab.show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						WXProgressUtil.dismiss(dialogOrder);
						listener.OnPayProcessListener(PAY_FAILURE, "创建订单失败", payInfo.getOrderId(), payInfo.getServerId(), "" ,"");
					}
				}
			},cid);
		}
	}
	

	/**
	 * 支付之后 上传支付信息
	 * @param context
	 * @param payInfo
	 */
	protected void PayHandler(Activity context,final WXPayInfo payInfo)
	{
		// Posts the order ID as a single orderid form field to the clientpaysuccess endpoint, with
		// WXConfig's parameters in the query string; the response and a cancellation are both
		// ignored, so the caller learns nothing of the outcome.
		Log.i(TAG, payInfo.getOrderId());
		ArrayList<NameValuePair> postparams = new ArrayList<NameValuePair>();
		postparams.add(new NameValuePair() {
			
			@Override
			public String getValue() {
				return payInfo.getOrderId();
			}
			
			@Override
			public String getName() {
				return "orderid";
			}
		});
		WXSdkHttpTask task = new WXSdkHttpTask(context);
		String url = WXConfig.HOST +  "/sdk/clientpaysuccess?"+WXConfig.getParameter(context);
		task.doPost(new WXSdkHttpListener() {
			
			@Override
			public void onResponse(String response) {
			}
			
			@Override
			public void onCancelled() {
			}
		}, postparams, url);
	}
	
	
	/**
	 * 1.没有登录不能创建订单
	 * @return 未登录时返回true
	 */
	public boolean check_login(WXPayInfo payInfo)
	{
		// Starts true, so any exception, including one thrown by the listener, leaves the answer
		// as not logged in and blocks order creation.
		boolean b = true;
		try {
			if(mTokenInfo == null)
			{
				listener.OnPayProcessListener(14, "未登录",payInfo.getOrderId(), payInfo.getServerId(), "" ,"");
				b = true;
			}
			else
			{
				b = false;
			}
		} 
		catch (Exception e) 
		{
		}
		return b;
	}
	
}
