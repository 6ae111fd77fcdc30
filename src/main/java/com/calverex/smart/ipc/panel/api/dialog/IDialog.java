package com.calverex.smart.ipc.panel.api.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

/** A camera screen's dialog. */
public interface IDialog {
    /** A button of the dialog was clicked (the listener the camera screens hand to CameraDialogUtil). */
    interface ClickListener extends DialogBuilder.DialogClick {
    }

    Dialog getDialog();

    void show();

    void dismiss();

    /** Cancels the dialog (its cancel listener hears it), as a back press would. */
    void cancel();

    boolean isShowing();

    void setCancelable(boolean cancelable);

    void setCanceledOnTouchOutside(boolean cancel);

    void setOnDismissListener(DialogInterface.OnDismissListener listener);
}
