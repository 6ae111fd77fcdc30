/*
 * Shows an edit-text dialog by passing every argument unchanged to
 * FamilyDialogUtils.showInputDialog and returns the dialog it made, so callers can keep it and
 * dismiss it.
 */
package com.calverex.smart.family.base.utils;

import android.app.Dialog;
import android.content.Context;

import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

/** The family screens' edit-text dialogs (a password, a name). */
public class FamilyInputDialogUtils {
    public static Dialog showInputDialog(Context context, String title, String message, String hint, String text,
                                         String confirmText, String cancelText, FamilyDialogUtils.SaveListener listener) {
        return FamilyDialogUtils.showInputDialog(context, title, message, hint, text, confirmText, cancelText, listener);
    }
}
