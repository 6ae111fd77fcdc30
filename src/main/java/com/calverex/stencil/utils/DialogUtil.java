package com.calverex.stencil.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/** Dialogs of the stencil kit. */
public final class DialogUtil {

    private DialogUtil() {
    }

    /** Shows the dialog with that view at the bottom of the screen, the screen's width. */
    public static void customBottomDialog(Dialog dialog, View view, Activity activity) {
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (activity != null && !activity.isFinishing()) dialog.show();
    }
}
