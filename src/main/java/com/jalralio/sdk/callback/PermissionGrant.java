/*
 * Receives the outcome of a permission request, granted or refused.
 */
package com.jalralio.sdk.callback;

public interface PermissionGrant {

    void onPermissionGranted();

    void onPermissionRefused();
}
