/*
 * Stand-in for the tracking SDK's TeaAgent, which can't be had here: it keeps the config it is
 * started with and logs each call.
 */
package com.ss.android.common.applog;

import android.app.Activity;
import android.util.Log;

public class TeaAgent {

    private static final String TAG = "TeaAgent";
    public static TeaConfig config;

    public static void init(TeaConfig teaConfig) {
        config = teaConfig;
        Log.i(TAG, "init " + teaConfig);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity.getLocalClassName());
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause " + activity.getLocalClassName());
    }
}
