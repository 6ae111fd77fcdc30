package com.calverex.smart.widget.common.dialog.api;

/** The common dialog as its button listeners see it. */
public interface IThingCommonDialog {
    void show();

    void dismiss();

    /** What the dialog tells when it goes away (null: nothing). */
    void setOnDismissListener(OnDismissListener listener);

    /** A tap on one of the dialog's buttons (which: DialogInterface.BUTTON_POSITIVE / BUTTON_NEGATIVE). */
    interface OnClickListener {
        void onClick(IThingCommonDialog dialog, int which);
    }

    /** The dialog went away (a button, the close button, back). */
    interface OnDismissListener {
        void onDismiss(IThingCommonDialog dialog);
    }
}
