/*
 * Single-method callback that reports whether a connection attempt succeeded as one boolean.
 */
package com.dorbevo.common.hardware.wifi.listener;

public interface OnWifiConnectListener {
    void onConnectResult(boolean isSuccess);
}
