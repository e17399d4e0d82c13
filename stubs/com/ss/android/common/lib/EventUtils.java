/*
 * Stand-in for the tracking SDK's event reporter, which can't be had here: it keeps and logs
 * each event it is given.
 */
package com.ss.android.common.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class EventUtils {

    private static final String TAG = "EventUtils";
    public static final List<String> events = new ArrayList<String>();

    public static void setRegister(String method, boolean success) {
        keep("register method=" + method + ",success=" + success);
    }

    public static void setPurchase(String type, String name, String id, int num, String channel,
                                   String currency, boolean success, int amount) {
        keep("purchase num=" + num + ",success=" + success + ",amount=" + amount);
    }

    private static void keep(String event) {
        events.add(event);
        Log.i(TAG, event);
    }
}
