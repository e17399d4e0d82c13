/*
 * Checks start-up. The splash window delays SDK init until it closes, the buttons have labels, and
 * a successful init is logged and configures tracking. A denied phone-state permission leads
 * through the app settings screen to a failed init, and a settings return rechecks whichever
 * permission was requested. A missing splash color still inits, param.cnf lookups take the first
 * matching line, and the HTTP task tries three times before answering null. logged scans the
 * SDKEntry log tag for a message prefix.
 */
package com.sdk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManagerGlobal;
import android.widget.Button;

import com.fznsg.tt.pl.R;
import com.jalralio.sdk.callback.PermissionGrant;
import com.jalralio.sdk.utils.PPermission;
import com.ss.android.common.applog.TeaAgent;
import com.wx.platform.common.WXSdkHttpListener;
import com.wx.platform.common.WXSdkHttpTask;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.NameValuePair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import third.sdk.ParamCnfUtil;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Prefix match: "init:" accepts any init result, while "init: 1" and "init: 2" tell success
     * from failure.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SDKEntry")) {
            if (item.msg.startsWith(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startShowsButtonsAndInitSucceedsAfterSplash() throws Exception {
        // start rather than launch, so the splash is still up and no init has been logged yet.
        MainActivity activity = Demo.start(true).get();
        // The channel splash is a window of its own over the activity's until ChannelSplashTime.
        assertEquals(2, WindowManagerGlobal.getInstance().getViewRootNames().length);
        assertFalse(logged("init:"));
        // Running 2000 ms of looper time closes the splash window, leaving only the activity's
        // own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(1, WindowManagerGlobal.getInstance().getViewRootNames().length);

        int[] ids = {R.id.login_btn, R.id.update_btn, R.id.pay_btn, R.id.login_out, R.id.userCenter_btn};
        for (int id : ids) {
            assertFalse(((Button) activity.findViewById(id)).getText().toString().isEmpty());
        }
        assertTrue(logged("init: 1"));
        // Init must pass aid=164523 into TeaAgent's config.
        assertTrue(TeaAgent.config.toString().contains("aid=164523"));
        // The initialize report is posted by a request thread, so it is awaited rather than
        // checked at once.
        Demo.await(() -> Demo.reported("initialize"));
    }

    @Test
    public void deniedPermissionOpensSettingsAndInitFails() throws Exception {
        // Without READ_PHONE_STATE granted, start-up launches the system permission request
        // instead of logging an init result.
        MainActivity activity = Demo.launch(false).get();
        assertFalse(logged("init:"));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        // An interrupted request delivers no results, which count as a denial.
        activity.onRequestPermissionsResult(777, new String[0], new int[0]);
        // Even an empty result must bring up the permission dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // An explicit denial brings the dialog up again; its positive button must open this app's
        // details settings.
        activity.onRequestPermissionsResult(777, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog permissionUI = ShadowAlertDialog.getLatestAlertDialog();
        permissionUI.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());

        // Coming back from settings cancelled, with the permission still denied, ends init with
        // init: 2.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, new Intent());
        assertTrue(logged("init: 2"));
    }

    @Test
    public void settingsReturnChecksTheRequestedPermission() throws Exception {
        MainActivity activity = Demo.launch(true).get();
        final String[] outcome = {null};
        // Asks for CAMERA, which only READ_PHONE_STATE's grant in launch leaves ungranted, then
        // fakes a settings return that must report refused.
        PPermission.getInstance().requestPermission(activity, Manifest.permission.CAMERA, new PermissionGrant() {
            @Override
            public void onPermissionGranted() {
                outcome[0] = "granted";
            }

            @Override
            public void onPermissionRefused() {
                outcome[0] = "refused";
            }
        });
        // The intent is null, so the refusal must come from checking the permission again, not
        // from the result data.
        activity.onActivityResult(777, Activity.RESULT_CANCELED, null);
        assertEquals("refused", outcome[0]);
    }

    @Test
    public void startWithoutSplashColorInits() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Removes the splash background color from this run's package meta-data before launch;
        // start-up must still log init: 1.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("ChannelSplashBackgroundColor");
        Demo.launch(true);
        assertTrue(logged("init: 1"));
    }

    @Test
    public void paramCnfTakesFirstLineContainingKey() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Lookup is by substring: "_id" matches the first line containing it and gives p8, while
        // an absent key or a missing file gives an empty string, not null.
        assertEquals("p8", ParamCnfUtil.getParamCnfValuebyKey(app, "param.cnf", "_id"));
        assertEquals("demoaid", ParamCnfUtil.getParamCnfValuebyKey(app, "param.cnf", "aid"));
        assertEquals("", ParamCnfUtil.getParamCnfValuebyKey(app, "param.cnf", "absent"));
        assertEquals("", ParamCnfUtil.getParamCnfValuebyKey(app, "missing.cnf", "wx_host"));
    }

    @Test
    public void httpTaskTriesThreeTimesThenAnswersNull() throws Exception {
        final AtomicInteger attempts = new AtomicInteger();
        // Listens on loopback and closes each accepted socket without replying, so every POST gets
        // no answer and counts one attempt.
        final ServerSocket silent = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        // The accept loop ends only when silent.close() makes accept throw.
        new Thread(() -> {
            while (true) {
                try (Socket socket = silent.accept()) {
                    attempts.incrementAndGet();
                } catch (IOException e) {
                    return;
                }
            }
        }).start();
        // "none" tells "not answered yet" apart from an answer of null.
        final String[] response = {"none"};
        new WXSdkHttpTask(RuntimeEnvironment.getApplication()).doPost(new WXSdkHttpListener() {
            @Override
            public void onResponse(String body) {
                response[0] = body;
            }

            @Override
            public void onCancelled() {
            }
        }, new ArrayList<NameValuePair>(), "http://127.0.0.1:" + silent.getLocalPort() + "/");
        Demo.await(() -> !"none".equals(response[0]));
        silent.close();
        assertNull(response[0]);
        // Three connections mean the first attempt plus two more before onResponse received null.
        assertEquals(3, attempts.get());
    }
}
