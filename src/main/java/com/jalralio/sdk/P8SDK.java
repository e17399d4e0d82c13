/*
 * Runs the channel side of login and payment against the server at InitInfo.getSite(), and reports
 * each outcome to the game's PListener. initSDK must come first: it stores the activity, InitInfo
 * and listener, and reports init success or failure depending on whether READ_PHONE_STATE is
 * granted. login() builds a dialog whose buttons send login, register or guest requests through
 * post. Register and guest answer through this object's AccountRegisterView methods, and a new
 * guest account is then logged in with its returned password. A successful login stores the user,
 * which pay, logout and showFloatTool check before acting.
 */
package com.jalralio.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalralio.sdk.base.PBaseDialog;
import com.jalralio.sdk.callback.PListener;
import com.jalralio.sdk.callback.PListener.PEnum;
import com.jalralio.sdk.callback.PermissionGrant;
import com.jalralio.sdk.common.PSDKHelper;
import com.jalralio.sdk.model.InitInfo;
import com.jalralio.sdk.model.PayInfo;
import com.jalralio.sdk.model.UserEntity;
import com.jalralio.sdk.utils.PAlertManager;
import com.jalralio.sdk.utils.PPermission;
import com.jalralio.sdk.utils.PTools;
import com.jalralio.sdk.view.AccountRegisterView;
import com.wx.platform.common.WXSdkHttpListener;
import com.wx.platform.common.WXSdkHttpTask;
import com.wx.platform.utils.WXHelper;

import org.json.JSONObject;

/**
 * @Description: 渠道SDK：初始化、登录（注册、游客）、支付、注销和悬浮工具条。
 * 登录对话框的注册和游客请求把结果交给本类实现的AccountRegisterView。
 */
public class P8SDK implements AccountRegisterView {

    private static P8SDK instance = null;
    private Activity activity;
    private InitInfo initInfo;
    private PListener listener;
    /**
     * Null until a login succeeds, and null again after logout.
     */
    private UserEntity user;
    /**
     * Set by login(), together with the two edit fields, so filled and guestSuccess need login()
     * to have run first.
     */
    private PBaseDialog loginDialog;
    private EditText accountEdit;
    private EditText passwordEdit;
    /**
     * The single button that showFloatTool added to the activity, or null when none is shown.
     */
    private Button floatTool;
    private final PAlertManager alertManager = new PAlertManager();

    /**
     * 请求的响应，请求失败时为空对象
     */
    private interface Reply {
        /**
         * Receives the parsed response; an empty object makes optInt("code", -1) return -1, so
         * every handler here takes its failure branch.
         */
        void on(JSONObject json);
    }

    public static P8SDK getInstance() {
        if (instance == null) {
            synchronized (P8SDK.class) {
                if (instance == null) {
                    instance = new P8SDK();
                }
            }
        }
        return instance;
    }

    public void initSDK(Activity activity, InitInfo info, final PListener listener) {
        this.activity = activity;
        this.initInfo = info;
        this.listener = listener;
        PSDKHelper.getInstance().setActivity(activity);
        // The init result waits for the permission answer; the listener hears nothing before then.
        PPermission.getInstance().requestPermission(activity, PPermission.PERMISSION_READ_PHONE_STATE, new PermissionGrant() {
            @Override
            public void onPermissionGranted() {
                listener.InitListener(PEnum.WX_INITIALIZE_SUCCESS, "初始化成功");
            }

            @Override
            public void onPermissionRefused() {
                listener.InitListener(PEnum.WX_INITIALIZE_FAILURE, "初始化失败：没有读取手机状态权限");
            }
        });
    }

    public void login() {
        // Each call builds a new dialog and replaces the fields, so loginSuccess dismisses the
        // dialog opened most recently.
        loginDialog = PTools.getThisDialog(activity, "p_login");
        accountEdit = (EditText) loginDialog.PFindViewById("p_account");
        passwordEdit = (EditText) loginDialog.PFindViewById("p_password");
        loginDialog.PFindViewById("p_login_btn").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty; a single space counts as filled, because only the
                // length is checked.
                if (filled()) {
                    login(accountEdit.getText().toString(), passwordEdit.getText().toString());
                }
            }
        });
        loginDialog.PFindViewById("p_register_btn").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filled()) {
                    // Passes this object as the view, so a successful register goes straight to
                    // loginSuccess and a failed one shows a toast.
                    register(accountEdit.getText().toString(), passwordEdit.getText().toString(), P8SDK.this);
                }
            }
        });
        loginDialog.PFindViewById("p_guest_btn").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guest(P8SDK.this);
            }
        });
        loginDialog.show();
    }

    private boolean filled() {
        if (accountEdit.getText().length() == 0 || passwordEdit.getText().length() == 0) {
            Toast.makeText(activity, "请输入账号和密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Overload used by the login button and by guestSuccess; only code 0 counts as success.
     */
    private void login(String account, String password) {
        post("/user/login", new Reply() {
            @Override
            public void on(JSONObject json) {
                if (json.optInt("code", -1) == 0) {
                    loginSuccess(user(json));
                } else {
                    listener.LoginListener(PEnum.WX_LOGIN_FAILURE, json.optString("msg"), null);
                }
            }
        }, "account", account, "password", password);
    }

    private void register(String account, String password, final AccountRegisterView view) {
        post("/user/register", new Reply() {
            @Override
            public void on(JSONObject json) {
                if (json.optInt("code", -1) == 0) {
                    view.registerSuccess(user(json));
                } else {
                    view.registerFailure(json.optString("msg"));
                }
            }
        }, "account", account, "password", password);
    }

    private void guest(final AccountRegisterView view) {
        post("/user/guest", new Reply() {
            @Override
            public void on(JSONObject json) {
                if (json.optInt("code", -1) == 0) {
                    view.guestSuccess(json.optString("account"), json.optString("password"));
                } else {
                    Toast.makeText(activity, json.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private UserEntity user(JSONObject json) {
        // Missing fields become empty strings through optString, so a user can exist with an empty
        // uid or sessionid.
        return new UserEntity(json.optString("uid"), json.optString("account"), json.optString("sessionid"));
    }

    private void loginSuccess(UserEntity userEntity) {
        // The user is stored before the listener runs, so the game can call pay or showFloatTool
        // from inside LoginListener.
        user = userEntity;
        loginDialog.dismiss();
        listener.LoginListener(PEnum.WX_LOGIN_SUCCESS, "登录成功", userEntity);
    }

    @Override
    public void registerSuccess(UserEntity userEntity) {
        loginSuccess(userEntity);
    }

    @Override
    public void registerFailure(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void guestSuccess(String luiid, String guestPassword) {
        // Fills the visible fields, then logs in with the same values; for example, a guest reply
        // of g123/pw becomes a /user/login post with account g123.
        accountEdit.setText(luiid);
        passwordEdit.setText(guestPassword);
        login(luiid, guestPassword);
    }

    /**
     * POST到渠道服务器，请求期间显示加载框
     */
    private void post(String path, final Reply reply, String... keyValues) {
        // The loading view goes up before each request, and both onResponse and onCancelled
        // dismiss it, so it closes however the task ends.
        alertManager.showLoadingView(activity, "");
        // keyValues alternate name and value, for example "account", a, "password", p; the URL is
        // the site followed by path.
        new WXSdkHttpTask(activity).doPost(new WXSdkHttpListener() {
            @Override
            public void onResponse(String response) {
                alertManager.dissmissLoadingView();
                // The reply runs only when a response arrives; a cancelled request calls no
                // handler, so the game hears nothing.
                reply.on(WXHelper.json(response));
            }

            @Override
            public void onCancelled() {
                alertManager.dissmissLoadingView();
            }
        }, WXHelper.pairs(keyValues), initInfo.getSite() + path);
    }

    public void pay(final PayInfo payInfo) {
        if (user == null) {
            listener.PayListener(PEnum.WX_PAY_FAILURE, payInfo.getOrder(), "未登录");
            return;
        }
        // Shows the product name and money as given; for example, name Gem and money 6 show "Gem
        // ￥6".
        final PBaseDialog payDialog = PTools.getThisDialog(activity, "p_pay");
        ((TextView) payDialog.PFindViewById("p_pay_info")).setText(payInfo.getProductName() + " ￥" + payInfo.getMoney());
        payDialog.PFindViewById("p_pay_btn").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
                post("/pay/order", new Reply() {
                    @Override
                    public void on(JSONObject json) {
                        // Code 0 maps to WX_PAY_SUCCESS, and any other or missing code maps to
                        // WX_PAY_FAILURE; the game's order id comes back either way.
                        listener.PayListener(json.optInt("code", -1) == 0 ? PEnum.WX_PAY_SUCCESS : PEnum.WX_PAY_FAILURE,
                                payInfo.getOrder(), json.optString("msg"));
                    }
                }, "order", payInfo.getOrder(), "money", payInfo.getMoney(), "waresid", payInfo.getWaresid(),
                        "uid", user.getUid(), "sessionid", user.getSessionid());
            }
        });
        payDialog.PFindViewById("p_pay_close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
                // Closing without paying is its own outcome, WX_PAY_CLOSE, separate from a failed
                // order.
                listener.PayListener(PEnum.WX_PAY_CLOSE, payInfo.getOrder(), "支付关闭");
            }
        });
        payDialog.show();
    }

    public void logout() {
        if (user == null) {
            listener.LogoutListener(PEnum.WX_LOGOUT_FAILURE, "注销失败：未登录");
            return;
        }
        user = null;
        // Removes the float tool, whose click reads user and cannot work once user is null.
        closeFloatTool();
        listener.LogoutListener(PEnum.WX_LOGOUT_SUCCESS, "注销成功");
    }

    /**
     * 游戏上的悬浮按钮：显示账号，可注销
     */
    public void showFloatTool() {
        // Removing any existing button first keeps at most one on screen when this is called
        // repeatedly.
        closeFloatTool();
        if (user == null) {
            return;
        }
        floatTool = new Button(activity);
        floatTool.setText("P8");
        floatTool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation and shows the account; OK runs logout, which also removes
                // this button.
                PAlertManager.showMessageOK(activity, "账号：" + user.getAccount() + "\n确定注销吗？",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                logout();
                            }
                        });
            }
        });
        activity.addContentView(floatTool, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void closeFloatTool() {
        // The cast to ViewGroup holds because addContentView placed the button in one; clearing
        // the field makes later calls do nothing.
        if (floatTool != null) {
            ((ViewGroup) floatTool.getParent()).removeView(floatTool);
            floatTool = null;
        }
    }

    public void onResume() {
        if (floatTool != null) {
            floatTool.setVisibility(View.VISIBLE);
        }
    }

    public void onPause() {
        if (floatTool != null) {
            floatTool.setVisibility(View.GONE);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PPermission.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }
}
