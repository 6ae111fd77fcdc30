package com.calverex.smart.panel.ota.listener;

/** Whether a device came online locally before the check's time ran out. */
public interface OnlineCheckCallback {
    void onResult(boolean isOnline);
}
