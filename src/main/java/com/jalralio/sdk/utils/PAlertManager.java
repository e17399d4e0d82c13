/*
 * Shows a two-button confirmation alert and a loading dialog whose image spins while it is
 * visible. showLoadingView fills the shared dialog and animator fields and dissmissLoadingView
 * stops and clears them, so the two calls are meant to be paired. Each show overwrites both
 * fields, so a dismiss acts only on the most recent pair.
 */
package com.jalralio.sdk.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.jalralio.sdk.base.PBaseDialog;

public class PAlertManager {

    private PBaseDialog play800_loading;
    private ValueAnimator animator;
    private static PAlertManager manager = null;

    public static void showMessageOK(Activity context, String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", okListener)
                .setNegativeButton("关闭", null).create().show();
    }

    public void showLoadingView(Activity context, String message) {
        play800_loading = PTools.getThisDialog(context, "p_loading");
        final ImageView play800_loading_iv = (ImageView) play800_loading.PFindViewById("p_loading_iv");
        // The animator's int runs from 0 to 12 and drives the rotation below; it restarts forever
        // until dissmissLoadingView cancels it.
        animator = ValueAnimator.ofInt(0, 12);
        animator.setDuration(960);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The linear interpolator moves the value evenly over 960 ms, and 30 times the
                // value gives 0 to 360 degrees, one full turn per cycle; a value of 3, for
                // example, gives 90 degrees.
                play800_loading_iv.setRotation(30 * Float.parseFloat(animation.getAnimatedValue() + ""));
            }
        });
        animator.start();
        play800_loading.show();
    }


    /**
     * The animator is cancelled before the dialog is dismissed, so the listener stops rotating the
     * image. Nulling both fields makes a repeated call, or a call with no prior show, do nothing.
     */
    public void dissmissLoadingView() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (play800_loading != null) {
            play800_loading.dismiss();
            play800_loading = null;
        }
    }

}
