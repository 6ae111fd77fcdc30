package com.calverex.smart.permission.ui.callback;

/** Told when the user closes the permission sheet, and what they chose on its go-to-settings dialog. */
public interface PermissionUIDismissListener {
    void onDismiss();

    void onDenyConfirmClick();

    void onDenyCancelClick();
}
