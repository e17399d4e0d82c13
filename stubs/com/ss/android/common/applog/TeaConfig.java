/*
 * Stand-in for the tracking SDK's config, built by TeaConfigBuilder: it only holds its values.
 */
package com.ss.android.common.applog;

import android.content.Context;

public class TeaConfig {

    final Context context;
    final String appName;
    final String channel;
    final int aid;

    TeaConfig(Context context, String appName, String channel, int aid) {
        this.context = context;
        this.appName = appName;
        this.channel = channel;
        this.aid = aid;
    }

    @Override
    public String toString() {
        return "appName=" + appName + ",channel=" + channel + ",aid=" + aid;
    }
}
