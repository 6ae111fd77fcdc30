/*
 * Process-wide holder for a log tag, an optional ConnectivityManager, and the callback interface
 * that RequestNetworkCallback uses to report availability.
 */
package com.braderix.yrnative.utils.network

import android.net.ConnectivityManager

object WifiConnectUtil {

    var TAG = "WifiConnectUtil"

    fun getTag(): String {
        return TAG
    }

    var connectivityManager: ConnectivityManager? = null

    interface ConnectWiFiProcessCallBack {
        fun onUnavailable()
        fun onAvailable(netId: Int)
    }
}
