/*
 * Adapts an Android Dialog to the IPopView contract so callers can show, dismiss and observe it
 * like any other pop view. dismiss stores the crowd-out flag before dismissing the dialog. The
 * dismiss callback installed by setOnDismissListener reads that flag when the dialog reports its
 * dismissal, so the listener receives the value passed to the most recent dismiss call.
 */
package com.calverex.smart.homepage.popview.api.view;

import android.app.Dialog;
import android.content.DialogInterface;

import com.calverex.smart.homepage.popview.api.IPopView;
import com.calverex.smart.homepage.popview.api.OnPopViewDismissListener;
import com.calverex.smart.homepage.popview.api.OnPopViewShowListener;

@Deprecated
public class DialogPopView implements IPopView {
    private Dialog mDialog;
    /**
     * Written by dismiss(boolean) and read inside the dismiss callback; if the dialog closes some
     * other way, such as a back press, the callback sees whatever value was stored last.
     */
    private boolean isCrowdOut;

    public DialogPopView(Dialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void dismiss(boolean isCrowdOut) {
        this.isCrowdOut = isCrowdOut;
        if (null != mDialog) {
            mDialog.dismiss();
        }
    }

    @Override
    public boolean isCanShow() {
        // Relies on the dialog having an owner activity; a finishing activity cannot host a new
        // window, so the dialog is then reported as not showable.
        return !mDialog.getOwnerActivity().isFinishing();
    }

    @Override
    public void setOnDismissListener(OnPopViewDismissListener listener) {
        if (null != mDialog && null != listener) {
            // Replaces any dismiss listener already on the dialog; a null listener leaves the
            // existing one in place.
            mDialog.setOnDismissListener(new Dialog.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    listener.onDismiss(isCrowdOut);
                }
            });
        }
    }

    @Override
    public void setOnShowListener(OnPopViewShowListener listener) {
        if (null != mDialog && null != listener) {
            mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    listener.onShow();
                }
            });
        }
    }

    @Override
    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }
}
