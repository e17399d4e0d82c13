/*
 * Checks the pay flow against StandInServer. Paying needs a login, and closing or paying an unpaid
 * order fails, while a paid order succeeds and reports clientpaysuccess. A plain-text answer from
 * the order server fails order creation, and purchase tracking records only the first small order.
 * payDialog and pay drive the channel's pay dialog, which appears only after the order exists, and
 * markPaid flags an order id as paid before the pay button is tapped.
 */
package com.sdk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.deepsea.sdk.SDKEntry;
import com.deepsea.sdk.callback.PayCallback;
import com.fznsg.tt.pl.R;
import com.ss.android.common.lib.EventUtils;
import com.sun.net.httpserver.HttpServer;
import com.wx.platform.common.WXConfig;
import com.wx.platform.control.WXControlBase;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /** Waits for the channel's pay dialog, which shows once the platform has created the order. */
    private static Dialog payDialog() throws Exception {
        // Both checks are needed: an earlier dialog can still be the latest one, and only the
        // dialog holding p_pay_btn is the pay dialog.
        Demo.await(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.p_pay_btn) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the game's pay button, then button in the pay dialog, and returns the game's toast. */
    private static String pay(MainActivity activity, boolean markPaid, int button) throws Exception {
        // Reset first so the await below sees this pay's toast rather than one from the login or
        // an earlier pay.
        ShadowToast.reset();
        activity.findViewById(R.id.pay_btn).performClick();
        Dialog dialog = payDialog();
        if (markPaid) {
            // The order id comes from the /sdk/createorder request already made before the dialog
            // appeared, and it is flagged before the tap so the pay check finds it paid.
            StandInServer.markPaid(Demo.lastRequest("/sdk/createorder").get("orderid"));
        }
        dialog.findViewById(button).performClick();
        Demo.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return Demo.toast();
    }

    @Test
    public void payNeedsLogin() throws Exception {
        // mTokenInfo is static, so clearing it keeps a login from another test in the same process
        // from counting here.
        WXControlBase.mTokenInfo = null;
        MainActivity activity = Demo.launch(true).get();
        activity.findViewById(R.id.pay_btn).performClick();
        // The toast is read without waiting, so the refusal with code 14 must happen during the
        // click itself.
        assertEquals("code=14,msg=未登录", Demo.toast());
    }

    @Test
    public void payClosedUnpaidAndPaid() throws Exception {
        EventUtils.events.clear();
        MainActivity activity = Demo.launch(true).get();
        Demo.login(activity, "carol");

        // Three outcomes in order: closing gives code 0 with the closed message, an unpaid tap
        // code 13, and a paid tap code 0 with success.
        assertEquals("code=0,msg=支付关闭", pay(activity, false, R.id.p_pay_close));
        assertEquals("code=13,msg=支付失败", pay(activity, false, R.id.p_pay_btn));
        assertEquals("code=0,msg=支付成功", pay(activity, true, R.id.p_pay_btn));
        String order = Demo.lastRequest("/sdk/createorder").get("orderid");
        // clientpaysuccess may arrive after the success toast, so it is awaited, and its orderid
        // must match the created order.
        Demo.await(() -> Demo.lastRequest("/sdk/clientpaysuccess") != null);
        assertEquals(order, Demo.lastRequest("/sdk/clientpaysuccess").get("orderid"));
        // 100 yuan is over the 1000 cents of tracking's purchase rule.
        assertTrue(EventUtils.events.isEmpty());
    }

    @Test
    public void orderServerAnsweringTextFailsThePay() throws Exception {
        MainActivity activity = Demo.launch(true).get();
        Demo.login(activity, "erin");
        // Port 0 lets the system pick a free port; the handler answers 200 with the 11-byte body
        // Bad Gateway, which is not JSON.
        HttpServer text = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        text.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 11);
            exchange.getResponseBody().write("Bad Gateway".getBytes());
            exchange.close();
        });
        text.start();
        // Pointing WXConfig.HOST at this server makes order creation read that text, so the pay
        // ends with code 13 and no pay dialog left showing.
        WXConfig.HOST = "http://127.0.0.1:" + text.getAddress().getPort();
        ShadowToast.reset();
        activity.findViewById(R.id.pay_btn).performClick();
        Demo.await(() -> ShadowToast.getTextOfLatestToast() != null);
        text.stop(0);
        assertEquals("code=13,msg=创建订单失败", Demo.toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void purchaseIsTrackedForTheFirstSmallOrderOnly() throws Exception {
        EventUtils.events.clear();
        MainActivity activity = Demo.launch(true).get();
        Demo.login(activity, "dave");
        // A synchronized list, since the test thread polls it while the pay callbacks add to it.
        final List<Integer> codes = Collections.synchronizedList(new ArrayList<Integer>());
        PayCallback callback = new PayCallback() {
            @Override
            public void onPaySuccess(int code, String msg) {
                codes.add(code);
            }

            @Override
            public void onPayFailed(int code, String msg) {
                codes.add(code);
            }

            @Override
            public void onPayError(String msg) {
            }
        };
        for (String yuan : new String[]{"5", "8"}) {
            Map<String, Object> payInfo = new HashMap<String, Object>();
            // Each order gets its own game_no so markPaid can flag it before pay is called.
            payInfo.put("game_no", "small-" + yuan);
            payInfo.put("pay_money", yuan);
            StandInServer.markPaid("small-" + yuan);
            SDKEntry.getSdkInstance().pay(payInfo, callback, activity);
            payDialog().findViewById(R.id.p_pay_btn).performClick();
            // Waits for one callback after the 5 yuan order and two after the 8 yuan one, so each
            // order finishes before the next starts.
            Demo.await(() -> codes.size() == ("5".equals(yuan) ? 1 : 2));
        }
        assertEquals(List.of(0, 0), codes);
        // Both orders succeed with code 0, and at 500 and 800 cents both are small, yet only the
        // first is tracked, as purchase num=1 with amount 5.
        assertEquals(List.of("purchase num=1,success=true,amount=5"), EventUtils.events);
    }
}
