/*
 * Single action run when a button is clicked, as in PSDKHelper's prompt.
 */
package com.jalralio.sdk.callback;

public interface ViewListener {

    void onClick();
}
