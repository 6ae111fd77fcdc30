package com.calverex.smart.widget.common.action_sheet.api;

/** A sheet of options over the bottom of the page, with a cancel button. */
public interface IThingCommonActionSheet {
    void show();

    void dismiss();

    /** An option was tapped: its position in the list and its text. */
    interface OnOptionClickListener {
        void onClick(IThingCommonActionSheet sheet, int which, String text);
    }

    /** The sheet was closed without a choice (its cancel button, back, or a tap outside). */
    interface OnCancelListener {
        void onCancel(IThingCommonActionSheet sheet);
    }
}
