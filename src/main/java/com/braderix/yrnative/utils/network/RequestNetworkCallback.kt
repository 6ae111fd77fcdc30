/*
 * Binds the whole process to the network once it becomes available and passes its id on through
 * WifiConnectUtil's callback. If the network is unavailable, it reports that instead.
 */
package com.braderix.yrnative.utils.network

import android.net.ConnectivityManager
import android.net.Network
import com.mivizo.logger.YRLog

class RequestNetworkCallback : ConnectivityManager.NetworkCallback() {
    /**
     * Must be set before the first callback arrives, because reading an unset lateinit property
     * throws.
     */
    lateinit var callback: WifiConnectUtil.ConnectWiFiProcessCallBack

    override fun onAvailable(network: Network) {
        val netId = network.toString().toInt()
        YRLog.a.c(WifiConnectUtil.getTag(), "onAvailable success network id:$netId")
        WifiConnectUtil.connectivityManager?.bindProcessToNetwork(network)
        callback.onAvailable(netId)
    }

    override fun onUnavailable() {
        YRLog.a.c(WifiConnectUtil.getTag(), "onUnavailable fail")
        callback.onUnavailable()
    }
}
