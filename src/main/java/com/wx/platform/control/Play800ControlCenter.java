/*
 * Connects the WXControlBase lifecycle, login, pay and toolbar calls to P8SDK, and can also send
 * registration and first-purchase events through TeaAgent and EventUtils. onCreate reads TT_AppId
 * and TT_AppName from metadata; later analytics calls run only when tt_appid is non-null and not
 * "0". initStart registers play800callbacklistener, whose callbacks turn P8SDK results into
 * numeric codes on the listener. A successful login is first passed through WXConfig.onUserRequest
 * before it is reported and the float toolbar is shown. payStart must run before PayListener,
 * which reads the stored payInfo and price.
 */
package com.wx.platform.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.jalralio.sdk.P8SDK;
import com.jalralio.sdk.callback.PListener;
import com.jalralio.sdk.model.InitInfo;
import com.jalralio.sdk.model.PayInfo;
import com.jalralio.sdk.model.UserEntity;
import com.jalralio.sdk.utils.PPermission;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.EventUtils;
import com.wx.appserver.WXTokenInfo;
import com.wx.platform.WXCallBackListener;
import com.wx.platform.WXUserCallBackListener;
import com.wx.platform.common.WXConfig;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXBaseInfo;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXSetting;
import com.wx.platform.utils.WXChannelLoginAuthentication;
import com.wx.platform.utils.WXGetUserInfoJsonUtils;
import com.wx.platform.utils.WXHelper;

public class Play800ControlCenter extends WXControlBase {
	private static  Play800ControlCenter controlCenter = null;	
	private WXPayInfo payInfo;

	private static String TAG = "play800";
	private String tt_appid = null;
	private String tt_appname = null;

	private Play800ControlCenter() {}
	
	/**
	 * Creates the instance on first call; the second null check inside the lock stops two threads
	 * from both creating one.
	 */
	public static Play800ControlCenter getInstance() {
		
		if (controlCenter == null) {
			synchronized (Play800ControlCenter.class) {
				if (controlCenter == null) {
					controlCenter = new Play800ControlCenter();
				}
			}
		}
		return controlCenter;
	}

	@Override
	public void onCreate(Activity activity) {
		try {

			// Any exception here, such as a non-numeric TT_AppId failing parseInt, is caught, so
			// creation continues without analytics.
			tt_appid = WXHelper.getMetaDataValue(activity, "TT_AppId")
					.toString().replace("~", "");
			tt_appname = WXHelper.getMetaDataValue(activity, "TT_AppName")
					.toString().replace("~", "");

			if (tt_appid != null && !"0".equals(tt_appid)
					&& !"0".equals(tt_appname)) {
				Log.e(TAG, "toutiao init");
				TeaAgent.init(TeaConfigBuilder.create(activity)
						.setAppName(tt_appname).setChannel(tt_appname)
						.setAid(Integer.parseInt(tt_appid)).createTeaConfig());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initStart(Activity act
			, WXSetting appInfo
			, WXCallBackListener listener) {
		
		InitInfo info = new InitInfo();
		// Game name goes to site, app key to key and CP name to aid.
		info.setSite(appInfo.getGameName());
		info.setKey(appInfo.getAppKey());
		info.setAid(appInfo.getCpName());
		P8SDK.getInstance().initSDK(act, info, play800callbacklistener);
	}

	@Override
	public void loginStart(Activity act,String s) {
		P8SDK.getInstance().login();
	}

	@Override
	public void payStart(Activity act,WXPayInfo payInfo,int price) 
	{
		// Both are kept for PayListener, which reports this order's id and server and uses price
		// for the purchase event.
		this.payInfo = payInfo; 
		
		this.price = price;
		
		PayInfo play800payInfo = new PayInfo();
		play800payInfo.setOrder(payInfo.getOrderId()); 				       //商户订单号
		// price counts hundredths of the amount: 600 becomes "6.0".
		play800payInfo.setMoney(String.valueOf(price / 100.0));		       //订单金额
		play800payInfo.setRoleid(payInfo.getRoleId());			           //游戏中角色ID
		play800payInfo.setRolename(payInfo.getRoleName()); 				   //游戏中角色名称
		play800payInfo.setServerid(payInfo.getServerId());			   	   //游戏中区服ID
		play800payInfo.setProductName(payInfo.getProductName());	       //商品名称
		play800payInfo.setWaresid(payInfo.getProductId());						   
		play800payInfo.setExtraInfo(payInfo.getExtraInfo());	

		P8SDK.getInstance().pay(play800payInfo);
	}

	@Override
	public void onCreateToolBar(Activity act, int place) {
		Handler handler = new Handler();
		// Shows the float tool after 2000 ms; a Handler built with no arguments binds to the
		// calling thread's Looper, so the caller needs one.
		handler.postDelayed(new Runnable() {

			public void run() {
				P8SDK.getInstance().showFloatTool();
			}
		}, 2000);

	}

	@Override
	public void onToolRecycle(Activity act) {
		// closeFloatTool is posted to the activity's UI thread.
		act.runOnUiThread(new Runnable() {

			public void run() {
				P8SDK.getInstance().closeFloatTool();

			}
		});
	}

	@Override
	public void onLogout(Activity act) {
		P8SDK.getInstance().logout();
	}

	@Override
	public void onSubmitUserInfo(Activity act, SubmitData data) {
		// Only type id 1 sends a registration event; other submissions do nothing here.
		if(1 == data.getTypeId()){
			if (tt_appid != null && !"0".equals(tt_appid)) {
				Log.e(TAG, "toutiao register");
				EventUtils.setRegister("p8", true);
			}
		}
	}
	
	/**
	 * Amount from the latest payStart, in the same hundredths as the money sent to P8SDK.
	 */
	private int price;
	
	private PListener play800callbacklistener = new PListener() {

		@Override
		public void LoginListener(PEnum type, String msg, UserEntity entry) {
			
			// Only WX_LOGIN_SUCCESS goes on to WXConfig.onUserRequest; any other type reports code
			// 8 with the SDK message.
			if(type == PEnum.WX_LOGIN_SUCCESS){
				String uid = entry.getUid();
				String username = entry.getAccount();
				
				
				WXConfig.onUserRequest(activity,uid, username, new WXUserCallBackListener(){
					@Override
					public void loginSuccess(String uid, String username) {
						
						// The P8SDK session id becomes the access token; id, name and token form
						// RAW_P8, which is merged with the third-party user info into the extra
						// info of the login result.
						mTokenInfo = new WXTokenInfo();
						mTokenInfo.setName(username);
						mTokenInfo.setId(uid);
						mTokenInfo.setAccessToken(entry.getSessionid());
						
						
						
						String RAW_P8 = WXChannelLoginAuthentication.getInstance(activity).getRAW_P8(mTokenInfo.getId(), mTokenInfo.getName(), mTokenInfo.getAccessToken());
						String play800_UserInfo_ThirdParty = WXGetUserInfoJsonUtils
								.getInstance().Play800_UserInfo_ThirdParty_Processor(uid,username);
						String extraInfoJson = WXGetUserInfoJsonUtils.getInstance().Mosaic_return(play800_UserInfo_ThirdParty,
								RAW_P8);
						
						// Code 7 means success; 8 is used both for SDK and for server-check
						// failures.
						listener.OnLoginListener(7,"登录成功",extraInfoJson,
					
								"", WXBaseInfo.gPlatformId, wxInfo.getServerId());
						
						
						//开启工具条
						onCreateToolBar(activity,1);
					}
					
					@Override
					public void loginFailure(String errorinfo) {
						
						listener.OnLoginListener(8, errorinfo,"", "", WXBaseInfo.gPlatformId, wxInfo.getServerId());
						
					}
				});
				
			}else{
				//失败
				listener.OnLoginListener(8, msg,"", "", WXBaseInfo.gPlatformId, wxInfo.getServerId());
			}
		}
		
		
		@Override
		public void LogoutListener(PEnum type, String msg) {
			if(type == PEnum.WX_LOGOUT_SUCCESS){
				// 10 reports logout success and 11 any other result.
				listener.OnLogoutListener(10, msg);	
			}else{
				listener.OnLogoutListener(11, msg);
			}
		}
		
		@Override
		public void PayListener(PEnum entry, String order, String msg) {
			if (entry == PEnum.WX_PAY_SUCCESS) {
				listener.OnPayProcessListener(PAY_SUCCESS, "支付成功",payInfo.getOrderId(), payInfo.getServerId(),"","");
				
				
				PayHandler(activity,payInfo);
				
				
				if (tt_appid != null && !"0".equals(tt_appid)) {
					SharedPreferences sp = activity.getSharedPreferences("wxsdk",
							Context.MODE_PRIVATE);
					// The isPay flag in the wxsdk preferences sends the purchase event only for
					// the first successful payment of at most 1000. A larger payment leaves the
					// flag unset, so a later small one can still be sent. price / 100 is integer
					// division, so 650 reports 6.
					if (!sp.getBoolean("isPay", false)) {
						if (price <= 1000) {
							Log.e(TAG, "toutiao purchase");
							sp.edit().putBoolean("isPay", true).commit();
							EventUtils.setPurchase(null, null, null, 1, null,
									null, true, price / 100);
						}
					}
				}
			} else if (entry == PEnum.WX_PAY_FAILURE) {
				listener.OnPayProcessListener(PAY_FAILURE, "支付失败",payInfo.getOrderId(), payInfo.getServerId(),"","");
			} else if (entry == PEnum.WX_PAY_CLOSE){
				// A closed payment reports 0, apart from PAY_SUCCESS and PAY_FAILURE; any other
				// entry reports nothing.
				listener.OnPayProcessListener(0,"支付关闭" ,payInfo.getOrderId(), payInfo.getServerId(),"","");
			}
		}
		
		@Override
		public void InitListener(PEnum entry, String arg1) {
			// 1 reports initialisation success and 2 any other result.
			if (entry == PEnum.WX_INITIALIZE_SUCCESS) {
				listener.OnInitializeListener(1, arg1);
			} else {
				listener.OnInitializeListener(2, arg1);
			}
		}
	};

	@Override
	public void onResume(Activity act) {
		P8SDK.getInstance().onResume();
		try {
			// TeaAgent lifecycle calls use the same tt_appid check as its init; exceptions are
			// printed and ignored.
			if (tt_appid != null && !"0".equals(tt_appid)) {
				TeaAgent.onResume(act);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause(Activity act) {
		P8SDK.getInstance().onPause();
		try {
			if (tt_appid != null && !"0".equals(tt_appid)) {
				TeaAgent.onPause(act);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
		P8SDK.getInstance().onActivityResult(act, requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(Activity act, int requestCode, String[] permissions, int[] grantResults) {
		PPermission.getInstance().onRequestPermissionsResult(act, requestCode, permissions, grantResults);
	}
	
}
