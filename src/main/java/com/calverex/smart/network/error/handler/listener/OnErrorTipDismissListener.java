package com.calverex.smart.network.error.handler.listener;

/** Told when an error tip is gone. */
public interface OnErrorTipDismissListener {
    void onDismiss();
}
