/*
 * Resolves resources by name in the app's own package; getIdentifier returns 0 when no such
 * resource exists.
 */
package com.jalralio.sdk.utils;

import android.app.Activity;
import android.content.Context;

import com.jalralio.sdk.base.PBaseDialog;

public class PTools {

    public static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * 以名为layoutName的布局创建对话框
     */
    public static PBaseDialog getThisDialog(Activity activity, String layoutName) {
        // Views of the loaded layout can then be found by name with PFindViewById.
        PBaseDialog dialog = new PBaseDialog(activity);
        dialog.setContentView(getId(activity, layoutName, "layout"));
        return dialog;
    }
}
