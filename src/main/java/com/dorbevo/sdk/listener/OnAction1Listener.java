/*
 * Single-method callback that takes an int code and a reason string, the same shape as the Wi-Fi
 * send callback.
 */
package com.dorbevo.sdk.listener;

public interface OnAction1Listener {
    void onResult(int code, String reason);
}
