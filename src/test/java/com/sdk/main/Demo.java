package com.sdk.main;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fznsg.tt.pl.R;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import third.sdk.ParamCnfUtil;

/** Starts the stand-in server and the demo, and drives it as a player would. */
final class Demo {

    /** Starts the server on param.cnf's port, then MainActivity, and waits out the channel splash. */
    static ActivityController<MainActivity> launch(boolean phoneStateGranted) throws Exception {
        ActivityController<MainActivity> controller = start(phoneStateGranted);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return controller;
    }

    /** Starts the server on param.cnf's port, then MainActivity, as far as its channel splash. */
    static ActivityController<MainActivity> start(boolean phoneStateGranted) throws Exception {
        String site = ParamCnfUtil.getParamCnfValuebyKey(RuntimeEnvironment.getApplication(), "param.cnf", "play800_site");
        StandInServer.start(Uri.parse(site).getPort());
        if (phoneStateGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        }
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Runs the main looper until done holds, while the SDK's requests run on their own thread. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (!done.getAsBoolean()) {
            fail("timed out");
        }
    }

    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Opens the login dialog, types account and password, taps button, and waits for a toast. */
    static Dialog loginDialog(MainActivity activity, String account, String password, int button) throws Exception {
        ShadowToast.reset();
        activity.findViewById(R.id.login_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.p_account)).setText(account);
        ((EditText) dialog.findViewById(R.id.p_password)).setText(password);
        dialog.findViewById(button).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return dialog;
    }

    /** Registers a new account through the login dialog, which logs it in. */
    static void login(MainActivity activity, String account) throws Exception {
        loginDialog(activity, account, "pw-" + account, R.id.p_register_btn);
    }

    /** P8SDK's float tool: a view added over the game's layout, or null. */
    static View floatTool(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildCount() > 1 ? content.getChildAt(1) : null;
    }

    /** The last request the stand-in server got on path. */
    static Map<String, String> lastRequest(String path) {
        synchronized (StandInServer.requests) {
            for (int i = StandInServer.requests.size() - 1; i >= 0; i--) {
                if (path.equals(StandInServer.requests.get(i).get("path"))) {
                    return StandInServer.requests.get(i);
                }
            }
        }
        return null;
    }

    /** Whether the data service got event. */
    static boolean reported(String event) {
        synchronized (StandInServer.requests) {
            for (Map<String, String> request : StandInServer.requests) {
                if (event.equals(request.get("event"))) {
                    return true;
                }
            }
        }
        return false;
    }
}
