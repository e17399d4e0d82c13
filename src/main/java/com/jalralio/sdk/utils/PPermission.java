/*
 * Requests one runtime permission at a time and reports the outcome through a PermissionGrant
 * callback. requestPermission stores the callback and the permission name, then grants at once
 * below Android M or when the permission is already held; otherwise it asks the system using
 * request code 777. The host activity must forward onRequestPermissionsResult and onActivityResult
 * here. A denial shows the SDK's permission UI, whose button opens the app settings page, and the
 * stored permission is checked again on return. The singleton holds only one pending request, so a
 * new request replaces the previous callback and permission.
 */
package com.jalralio.sdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.jalralio.sdk.callback.PermissionGrant;
import com.jalralio.sdk.callback.ViewListener;
import com.jalralio.sdk.common.PSDKHelper;

import java.util.ArrayList;

public class PPermission {

    private static final String TAG = "PPermission";

    /**
     * The same code tags both the runtime request and the settings-page launch, so both forwarded
     * result handlers filter on it.
     */
    public static final int PERMISSION_CODE = 777;
    public static final String PERMISSION_READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    public static final String PERMISSION_CALL_PHONE = "android.permission.CALL_PHONE";
    public static final String PERMISSION_CAMERA = "android.permission.CAMERA";
    public static final String PERMISSION_READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private static PPermission instance = null;

    private PPermission() {
    }

    /**
     * Set by requestPermission and read by both result handlers. onDestroy clears grant, which
     * silences both handlers until the next request.
     */
    private PermissionGrant grant = null;
    private String permission = null;
    //需要申请的权限
    private static final String[] requestPermissions = new String[]{PERMISSION_READ_PHONE_STATE, PERMISSION_CALL_PHONE, PERMISSION_CAMERA, PERMISSION_READ_EXTERNAL_STORAGE, PERMISSION_WRITE_EXTERNAL_STORAGE};

    /**
     * Lazily creates the single shared instance. The second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static PPermission getInstance() {
        if (instance == null) {
            synchronized (PPermission.class) {
                if (instance == null) {
                    instance = new PPermission();
                }
            }
        }

        return instance;
    }

    /**
     * 申请权限
     *
     * @param mActivity
     * @param grant
     */
    public void requestPermission(final Activity mActivity, String requestPermission, PermissionGrant grant) {

        // Fails fast before any state is stored, so a bad call leaves the previous request's
        // callback in place.
        if (mActivity == null || grant == null) {
            throw new RuntimeException("Permission init error!!");
        }

        this.grant = grant;
        this.permission = requestPermission;
        // Below Android M, permissions are granted at install time, so the callback fires
        // immediately without a system prompt.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            grant.onPermissionGranted();
        } else {
            if (ActivityCompat.checkSelfPermission(mActivity, requestPermission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mActivity, new String[]{requestPermission}, PERMISSION_CODE);
            } else {
                grant.onPermissionGranted();
            }
        }
    }

    public void onRequestPermissionsResult(final Activity mContext, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogUtils.e(TAG, "requestCode =" + requestCode);
        if (PERMISSION_CODE == requestCode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Each request asks for one permission, so only the first result is read. A denial, or
            // an interrupted request with no results, shows the permission UI, whose button opens
            // the app settings page.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showMessage(new ViewListener() {
                    @Override
                    public void onClick() {
                        openSettingActivity(mContext);
                    }
                });
            } else if (grant != null) {
                grant.onPermissionGranted();
            }
        }
    }

    /**
     * get not granted permissions
     *
     * @return not granted permissions
     */
    private ArrayList<String> getNoGrantedPermission(Activity mContext) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }

        ArrayList<String> refusePermission = new ArrayList<>();
        for (int i = 0; i < requestPermissions.length; i++) {
            if (ContextCompat.checkSelfPermission(mContext, requestPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                refusePermission.add(requestPermissions[i]);
            }
        }
        return refusePermission;
    }

    /**
     * Opens this app's details page in system settings. It is started for result with
     * PERMISSION_CODE so that onActivityResult rechecks the stored permission when the user comes
     * back.
     */
    private void openSettingActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        LogUtils.e(TAG, "PackageName: " + activity.getPackageName());
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, PPermission.PERMISSION_CODE);
    }

    public void onActivityResult(Activity mActivity, int requestCode, int resultCode, Intent data) {

        // Runs on return from settings and decides granted or refused by the last requested permission.
        if (grant != null && requestCode == PPermission.PERMISSION_CODE) {
            if (ActivityCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                grant.onPermissionRefused();
            } else {
                grant.onPermissionGranted();
            }
        }

    }

    private void showMessage(ViewListener listener) {
        PSDKHelper.getInstance().showPermissionUI(listener);
    }

    /**
     * Only the callback is cleared; the stored permission name stays until the next
     * requestPermission overwrites it.
     */
    public void onDestroy() {
        grant = null;
    }
}
