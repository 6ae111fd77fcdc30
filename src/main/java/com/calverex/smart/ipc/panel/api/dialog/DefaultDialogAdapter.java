/*
 * Wraps a platform Dialog behind IDialog and passes each call straight through to it. It also
 * keeps the builder that made the dialog.
 */
package com.calverex.smart.ipc.panel.api.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

/** An IDialog over a platform dialog (which may be null: then it shows nothing). */
public class DefaultDialogAdapter implements IDialog {
    /**
     * Protected so that subclasses can read the builder's texts and listeners.
     */
    protected final DialogBuilder builder;
    /**
     * May be null. Every method below checks it first, so on a null dialog the calls do nothing.
     */
    protected final Dialog dialog;

    public DefaultDialogAdapter(DialogBuilder builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public void show() {
        if (dialog != null) dialog.show();
    }

    @Override
    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public void cancel() {
        if (dialog != null) dialog.cancel();
    }

    @Override
    public boolean isShowing() {
        // Short-circuits on null, so a missing dialog counts as not showing instead of throwing.
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void setCancelable(boolean cancelable) {
        if (dialog != null) dialog.setCancelable(cancelable);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        if (dialog != null) dialog.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (dialog != null) dialog.setOnDismissListener(listener);
    }
}
