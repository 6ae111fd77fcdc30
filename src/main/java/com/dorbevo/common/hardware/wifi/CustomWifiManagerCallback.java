/*
 * Network callback that only logs when a requested network becomes available or the request ends
 * unmet, keeping no state.
 */
package com.dorbevo.common.hardware.wifi;

import android.net.ConnectivityManager;
import android.net.Network;

import com.dorbevo.common.utils.log.DorbevoLog;

class CustomWifiManagerCallback extends ConnectivityManager.NetworkCallback {

    @Override
    public void onAvailable(Network network) {
        // The passed network is ignored.
        DorbevoLog.debugCaller("-->> debug CustomWifiManager specifyConnectWifi onAvailable: ");
    }

    @Override
    public void onUnavailable() {

        DorbevoLog.debugCaller("-->> debug CustomWifiManager specifyConnectWifi onUnavailable: ");
    }
}
