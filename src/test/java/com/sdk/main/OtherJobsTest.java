/*
 * Covers the demo's remaining buttons and callbacks. Uploading role data reports onSubmitUserInfo
 * to the data service, and a type 1 upload records a registration event. The float tool hides on
 * pause and is removed on logout, and the user center answers with the channel's default message.
 * Back exits only after confirmation, and lifecycle calls each post their own event.
 */
package com.sdk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;

import com.deepsea.sdk.SDKEntry;
import com.fznsg.tt.pl.R;
import com.ss.android.common.lib.EventUtils;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OtherJobsTest {

    @Test
    public void uploadRoleReportsItAndTypeOneTracksRegistration() throws Exception {
        MainActivity activity = Demo.launch(true).get();
        activity.findViewById(R.id.update_btn).performClick();
        Demo.await(() -> Demo.reported("onSubmitUserInfo"));
        Map<String, String> role = Demo.lastRequest("/data/event");
        // The update button uploads type 101 with role name abc, which leaves EventUtils.events
        // empty; the type 1 call below is what adds a register event.
        assertEquals("101", role.get("type"));
        assertEquals("abc", role.get("rolename"));
        assertTrue(EventUtils.events.isEmpty());

        // Calls SDKEntry directly with type 1; the first recorded event must be the p8
        // registration.
        SDKEntry.getSdkInstance().uploadUserInfo(1, activity, "11", "abc", "1", "1", "10", "1", "", "");
        assertEquals("register method=p8,success=true", EventUtils.events.get(0));
    }

    @Test
    public void floatToolFollowsPauseResumeAndLogout() throws Exception {
        ActivityController<MainActivity> controller = Demo.launch(true);
        MainActivity activity = controller.get();
        Demo.login(activity, "erin");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        controller.pause();
        // Pausing hides the float tool with GONE rather than removing it, and resuming makes the
        // same view visible again.
        assertEquals(View.GONE, Demo.floatTool(activity).getVisibility());
        controller.resume();
        assertEquals(View.VISIBLE, Demo.floatTool(activity).getVisibility());

        activity.findViewById(R.id.login_out).performClick();
        // Logout answers code 10 and removes the float tool; a second logout, with nobody logged
        // in, answers with a code 11 message.
        assertEquals("10:注销成功", Demo.toast());
        assertNull(Demo.floatTool(activity));
        activity.findViewById(R.id.login_out).performClick();
        assertTrue(Demo.toast().startsWith("11:"));
    }

    @Test
    public void userCenterShowsChannelMessage() throws Exception {
        MainActivity activity = Demo.launch(true).get();
        activity.findViewById(R.id.userCenter_btn).performClick();
        // The user center has no implementation on this channel, so the default callback answers
        // code 17 with a fixed message.
        assertEquals("17:默认回调:本渠道暂无此接口使用", Demo.toast());
    }

    @Test
    public void backExitsOnlyWhenConfirmed() throws Exception {
        MainActivity activity = Demo.launch(true).get();
        activity.onBackPressed();
        // The negative button must leave the activity running and the positive one must finish it;
        // idling the looper lets the click's posted work run before isFinishing is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleCallsReachTheDataService() throws Exception {
        ActivityController<MainActivity> controller = Demo.launch(true);
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // A landscape copy of the current configuration forces a real configuration change; with
        // newIntent and the pause, stop and destroy below, each must post its own event.
        controller.newIntent(new Intent()).configurationChange(landscape);
        controller.pause().stop().destroy();
        for (String event : new String[]{"onNewIntent", "onConfigurationChanged", "onPause", "onStop", "onDestroy"}) {
            // Each event is awaited on its own, so the order in which the reports arrive does not
            // matter.
            Demo.await(() -> Demo.reported(event));
        }
    }
}
