/*
 * Drives the login dialog against StandInServer. Registering logs in and later shows the float
 * tool, registering the same account again is refused, and login checks the password. An empty
 * password sends no login, and the guest button fills in a new account. The uid expected in each
 * success toast is read from the last /sdk/login request, so toast and server must agree.
 */
package com.sdk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.fznsg.tt.pl.R;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void registerLogsInAndShowsFloatToolThenLoginChecksPassword() throws Exception {
        MainActivity activity = Demo.launch(true).get();

        Demo.login(activity, "alice");
        String uid = Demo.lastRequest("/sdk/login").get("uid");
        assertEquals("LoginSuccessed:uid=" + uid, Demo.toast());
        assertEquals("alice", Demo.lastRequest("/sdk/login").get("username"));
        // Right after login the float tool is not yet added; it appears only once the looper has
        // run another 2000 ms.
        assertNull(Demo.floatTool(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("P8", ((Button) Demo.floatTool(activity)).getText());

        // Reuses the registered name with a different password to reach the duplicate-account
        // answer.
        Demo.loginDialog(activity, "alice", "other", R.id.p_register_btn);
        assertEquals("账号为空或已被注册", Demo.toast());

        Demo.loginDialog(activity, "alice", "wrong", R.id.p_login_btn);
        assertEquals("LoginFailed:msg=账号或密码错误", Demo.toast());

        Demo.loginDialog(activity, "alice", "pw-alice", R.id.p_login_btn);
        assertEquals("LoginSuccessed:uid=" + uid, Demo.toast());
    }

    @Test
    public void emptyFieldSendsNothing() throws Exception {
        MainActivity activity = Demo.launch(true).get();
        // An empty password must stop the login before it is sent, so no toast starting with Login
        // appears.
        Demo.loginDialog(activity, "bob", "", R.id.p_login_btn);
        assertFalse(Demo.toast().startsWith("Login"));
        Map<String, String> last = Demo.lastRequest("/user/login");
        // Passes when there is no /user/login at all or when the last one came from another
        // account.
        assertTrue(last == null || !"bob".equals(last.get("account")));
    }

    @Test
    public void guestGetsNewAccountAndLogsIn() throws Exception {
        MainActivity activity = Demo.launch(true).get();
        Dialog dialog = Demo.loginDialog(activity, "", "", R.id.p_guest_btn);
        // The guest button writes the generated account into the account field, which is read back
        // and must match the username sent to /sdk/login.
        String account = ((EditText) dialog.findViewById(R.id.p_account)).getText().toString();
        assertEquals(account, Demo.lastRequest("/sdk/login").get("username"));
        assertTrue(Demo.toast().startsWith("LoginSuccessed:uid="));
    }
}
