/*
 * Launches the demo with the phone-state permission granted and waits out the splash. It then
 * prints each button label found beside the login button and every message logged under the
 * SDKEntry tag.
 */
package com.sdk.main;

import android.widget.Button;
import android.widget.LinearLayout;

import com.fznsg.tt.pl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the demo for the README's start command: prints its buttons and the init result. */
@RunWith(RobolectricTestRunner.class)
public class DemoLauncher {

    @Test
    public void start() throws Exception {
        MainActivity activity = Demo.launch(true).get();
        // Treats the login button's parent as the button row and casts each of its children to
        // Button.
        LinearLayout buttons = (LinearLayout) ((Button) activity.findViewById(R.id.login_btn)).getParent();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            System.out.println("button: " + ((Button) buttons.getChildAt(i)).getText());
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SDKEntry")) {
            System.out.println(item.msg);
        }
    }
}
