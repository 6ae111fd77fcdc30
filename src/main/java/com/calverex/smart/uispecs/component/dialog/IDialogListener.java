package com.calverex.smart.uispecs.component.dialog;

/** What a dialog's content tells its owner (see FamilyDialogUtils.ConfirmReturnListener). */
public interface IDialogListener {
}
