package com.calverex.smart.permission.ui.callback;

/** Told when the permission sheet's allow or ignore button is tapped. */
public interface ClickConfirmAndIgnoreListener {
    void clickConfirm();

    void clickIgnore();
}
