package com.sdk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;

import com.fznsg.tt.pl.R;
import com.ss.android.common.applog.TeaAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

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
        MainActivity activity = Demo.launch(true).get();

        int[] ids = {R.id.login_btn, R.id.update_btn, R.id.pay_btn, R.id.login_out, R.id.userCenter_btn};
        for (int id : ids) {
            assertFalse(((Button) activity.findViewById(id)).getText().toString().isEmpty());
        }
        assertTrue(logged("init: 1"));
        assertTrue(TeaAgent.config.toString().contains("aid=164523"));
        Demo.await(() -> Demo.lastRequest("/data/event") != null);
    }

    @Test
    public void deniedPermissionOpensSettingsAndInitFails() throws Exception {
        MainActivity activity = Demo.launch(false).get();
        assertFalse(logged("init:"));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        activity.onRequestPermissionsResult(777, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog permissionUI = ShadowAlertDialog.getLatestAlertDialog();
        permissionUI.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());

        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, new Intent());
        assertTrue(logged("init: 2"));
    }
}
