package com.calverex.smart.utils;

import android.app.ProgressDialog;
import android.content.Context;

/** The one loading dialog the app shows over a screen while a request runs. */
public class ProgressUtil {
    private static ProgressDialog dialog;

    /** Shows the loading dialog (with message, when not empty) over context, in place of one already shown. */
    public static void showLoading(Context context, String message) {
        hideLoading();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void showLoading(Context context, int messageResId) {
        showLoading(context, context.getString(messageResId));
    }

    public static void hideLoading() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    /** Dims the screen behind the shown loading dialog by dimAmount and sets the dialog's own alpha. */
    public static void setAlpha(float dimAmount, float alpha) {
        if (dialog == null || dialog.getWindow() == null) return;
        android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = dimAmount;
        params.alpha = alpha;
        dialog.getWindow().setAttributes(params);
    }
}
