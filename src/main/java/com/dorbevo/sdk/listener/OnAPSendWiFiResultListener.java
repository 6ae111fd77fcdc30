/*
 * Single-method callback that reports only an int code and a reason string.
 */
package com.dorbevo.sdk.listener;

public interface OnAPSendWiFiResultListener {
    void onResult(int code, String reason);
}
