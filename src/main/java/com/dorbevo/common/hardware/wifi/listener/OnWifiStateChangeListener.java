/*
 * Callback that passes the new State value to implementers when a Wi-Fi state change is reported.
 */
package com.dorbevo.common.hardware.wifi.listener;

import com.dorbevo.common.hardware.wifi.State;

public interface OnWifiStateChangeListener {
    void onWifiStateChanged(State wifiState);
}
