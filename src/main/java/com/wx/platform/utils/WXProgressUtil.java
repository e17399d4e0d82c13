/*
 * Shows a ProgressDialog with a title and message, and dismisses one only when it is non-null and
 * showing.
 */
package com.wx.platform.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class WXProgressUtil {

	public static ProgressDialog show(Context ctx, String title, String msg) {
		return ProgressDialog.show(ctx, title, msg);
	}

	public static void dismiss(ProgressDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
