/*
 * Dialog that finds its child views by resource name instead of numeric id.
 */
package com.jalralio.sdk.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.jalralio.sdk.utils.PTools;

/**
 * @Description: 按名称加载布局的对话框
 */
public class PBaseDialog extends Dialog {

    public PBaseDialog(Context context) {
        super(context);
    }

    /**
     * Resolves name as an id in the app's own package through PTools.getId.
     */
    public View PFindViewById(String name) {
        return findViewById(PTools.getId(getContext(), name, "id"));
    }
}
