/*
 * Shows an error tip as a dialog that a subclass builds, but only from a running activity, and
 * reports when that dialog closes. show checks the context, stores the bean's dismiss listener,
 * asks generateDialog for the dialog, attaches a dismiss callback and then shows it. dismiss
 * closes whichever dialog the latest show call created.
 */
package com.calverex.smart.network.error.handler.view.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.network.error.handler.bean.ErrorTipBean;
import com.calverex.smart.network.error.handler.listener.OnErrorTipDismissListener;
import com.calverex.smart.network.error.handler.view.IErrorUI;

public abstract class BaseDialogErrorUI implements IErrorUI {
    private static final String TAG = "BaseDialogErrorUI";
    private Dialog mDialog;
    private OnErrorTipDismissListener mDismissListener;

    @Override
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public boolean show(Context context, ErrorTipBean tipBean) {
        // A dialog can only be shown from a running activity
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity)context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            L.w(TAG, "your activity is not running now");
            return false;
        }
        // The callback reads this field when the dialog closes, so a later show call also changes
        // which listener an earlier dialog notifies.
        mDismissListener = tipBean.getDismissListener();
        mDialog = generateDialog(context, tipBean);
        if (mDialog == null) {
            L.w(TAG, "the error dialog got null from #generateDialog");
            return false;
        }
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clears the bean's showing flag whenever the dialog closes, including through
                // dismiss().
                tipBean.setShowing(false);
                if (mDismissListener != null) {
                    mDismissListener.onDismiss();
                }
            }
        });
        // The guard avoids a second show call on a dialog that generateDialog has already
        // displayed.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        return true;
    }

    /**
     * Returning null makes show return false.
     */
    public abstract Dialog generateDialog(Context context, ErrorTipBean tipBean);
}
