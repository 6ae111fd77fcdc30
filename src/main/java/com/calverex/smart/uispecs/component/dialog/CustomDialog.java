package com.calverex.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;

/** A dialog of the given style whose content the caller sets. */
public class CustomDialog extends Dialog {
    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
