/*
 * Demo activity that drives the SDK entry point through its whole lifecycle. onCreate wires the
 * buttons, initialises the SDK and calls sdkOnCreate. Clicks then trigger login, logout, payment,
 * user-info upload or the user centre. Login stores the uid in a static field that the payment
 * order reads. Every lifecycle step, activity result, permission result, configuration change, new
 * intent and back press is forwarded to the SDK, and the activity finishes only when the SDK's
 * exit flow says so.
 */
package com.sdk.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.deepsea.login.LoginResult;
import com.deepsea.sdk.SDKEntry;
import com.deepsea.sdk.callback.ExitCallback;
import com.deepsea.sdk.callback.InitCallback;
import com.deepsea.sdk.callback.LoginCallback;
import com.deepsea.sdk.callback.PayCallback;
import com.fznsg.tt.pl.R;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends Activity implements OnClickListener {

    private SDKEntry sdk;

    private Button login_btn;
    private Button upload_btn;
    private Button pay_btn;
    private Button logOut;
    private Button userCenter;
    /**
     * Static, so a uid from a successful login outlives this activity instance within the process.
     * Until the first successful login it is null and goes into the pay map as null.
     */
    private static String uid;
    private String uname = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        login_btn = (Button) findViewById(R.id.login_btn);
        upload_btn = (Button) findViewById(R.id.update_btn);
        pay_btn = (Button) findViewById(R.id.pay_btn);
        logOut = (Button) findViewById(R.id.login_out);
        userCenter = (Button) findViewById(R.id.userCenter_btn);

        login_btn.setOnClickListener(this);
        upload_btn.setOnClickListener(this);
        pay_btn.setOnClickListener(this);
        logOut.setOnClickListener(this);
        userCenter.setOnClickListener(this);

        // The init callbacks are empty, so no button waits on the init outcome; a click goes to
        // the SDK whether or not init has finished.
        sdk = SDKEntry.getSdkInstance();
        //初始化SDK
        sdk.initSdk(this,true , new InitCallback() {

            @Override
            public void onInitSuccess(int code, String msg) {
                //初始化成功
            }
            @Override
            public void onInitFailed(int code, String msg) {
                //初始化失败
            }
            @Override
            public void onInitError(String _strError) {

            }
        },true);

        sdk.sdkOnCreate(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.login_btn:
                sdk.login(this, new LoginCallback() {
                    @Override
                    public void onLoginSuccess(int code, LoginResult loginResult) {
                        // Only code 0 is treated as a login; any other code delivered here is
                        // dropped silently and uid keeps its previous value.
                        if (code == 0) {
                            //登录成功
                            MainActivity.uid = loginResult.getUid();
                            Toast.makeText(MainActivity.this,"LoginSuccessed"+":uid="+MainActivity.uid, Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onLoginFailed(int code, String msg) {
                        Toast.makeText(MainActivity.this,"LoginFailed"+":msg="+msg,Toast.LENGTH_LONG).show();
                    }
                    @Override
                    public void onLoginError(String msg) {
                        Toast.makeText(MainActivity.this,"LoginError"+":msg="+msg,Toast.LENGTH_LONG).show();
                    }
                });

                break;
            case R.id.login_out:
                sdk.logOut();
                break;
            case R.id.pay_btn:

                // The order is a flat string-keyed map whose values are all strings except uid.
                // game_no comes from the current epoch milliseconds, so separate taps get distinct
                // order numbers unless they fall in the same millisecond.
                Map<String, Object> payInfo = new HashMap<>();
                long timeStamps = System.currentTimeMillis();
                String prod_id = "gtest_pay_01";
                payInfo.put("uid", uid);//用户id
                payInfo.put("uname", uname);//用户名
                payInfo.put("role_id", "11");//玩家角色id
                payInfo.put("role_name", "solo");//玩家角色名称
                payInfo.put("role_level", "1");//玩家角色等级
                payInfo.put("server_id", "1");//区服id
                payInfo.put("server_name", "1");//区服名称
                payInfo.put("game_no", String.valueOf(timeStamps));//游戏订单号
                payInfo.put("pay_money", "100");//玩家充值的人民币数量
                payInfo.put("order_desc", "111");//订单描述
                payInfo.put("order_name", "111");//订单名称
                payInfo.put("product_name", "钻石");//产品名称
                payInfo.put("productId", prod_id);//产品ID
                payInfo.put("ext", "111");//扩展字段
                sdk.pay(payInfo, new PayCallback() {
                    @Override
                    public void onPaySuccess(int code, String msg) {
                        Toast.makeText(MainActivity.this,"code="+code+",msg="+msg,Toast.LENGTH_LONG).show();
                    }
                    @Override
                    public void onPayFailed(int code, String msg) {
                        Toast.makeText(MainActivity.this,"code="+code+",msg="+msg,Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onPayError(String msg) {
                    }
                },this);

                break;
            case R.id.update_btn:
                sdk.uploadUserInfo(101, this, "11", "abc", "1", "1"
                        , "10", "1", "", "");
                break;
            case R.id.userCenter_btn:
                sdk.showUserCenter(this);
        }
    }


    /**
     * The SDK hooks in onStart, onStop and onDestroy run before the superclass call. In onPause,
     * onRestart and onResume they run after it.
     */
    @Override
    protected void onStart() {
        sdk.sdkOnStart(this);
        super.onStart();
    }



    @Override
    protected void onStop() {
        sdk.sdkOnStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        sdk.sdkOnDestroy(this);
        super.onDestroy();
    }



    @Override
    protected void onPause() {
        super.onPause();
        sdk.sdkOnPause(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        sdk.sdkOnRestart(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        sdk.sdkOnResume(this);
    }

    /**
     * Every activity result goes to the SDK whatever its request code, leaving the SDK to pick out
     * its own codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        sdk.handleResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Permission results are forwarded unfiltered, like activity results, so the SDK sees its own
     * request codes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        sdk.sdkOnRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Back press never finishes the activity directly: the SDK's exit flow decides, and only
     * onExit(true) calls finish.
     */
    @Override
    public void onBackPressed() {
        sdk.exitGame(this, new ExitCallback() {
            @Override
            public void onExit(boolean b) {
                if(b){
                    MainActivity.this.finish();
                }
            }
        });
    }

    /**
     * This overrides Activity.onConfigurationChanged by signature despite having no annotation.
     * Any exception from the superclass or the SDK is caught and printed, so it cannot propagate
     * out of the configuration change.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        try{
            super.onConfigurationChanged(newConfig);
            sdk.onConfigurationChanged(newConfig);

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {

        // The new intent reaches the SDK before the superclass handles it.
        sdk.sdkOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }

}
