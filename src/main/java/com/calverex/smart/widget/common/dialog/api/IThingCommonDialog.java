package com.calverex.smart.widget.common.dialog.api;

/** The common dialog as its button listeners see it. */
public interface IThingCommonDialog {
    void show();

    void dismiss();

    /** A tap on one of the dialog's buttons (which: DialogInterface.BUTTON_POSITIVE / BUTTON_NEGATIVE). */
    interface OnClickListener {
        void onClick(IThingCommonDialog dialog, int which);
    }
}
