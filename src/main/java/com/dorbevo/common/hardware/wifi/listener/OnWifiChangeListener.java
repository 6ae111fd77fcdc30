/*
 * Callback that receives a raw, untyped list each time a Wi-Fi list change is reported.
 */
package com.dorbevo.common.hardware.wifi.listener;

import java.util.List;

public interface OnWifiChangeListener {
    void onWifiListChanged(List list);
}
