/*
 * Network callback that binds the whole process to a network when the system reports it available,
 * using the ConnectivityManager and log tag of its WifiTools.
 */
package com.braderix.appcore.utils

import android.net.ConnectivityManager
import android.net.Network
import com.dorbevo.common.utils.log.DorbevoLog

class WifiConnectCallback: ConnectivityManager.NetworkCallback() {
    /**
     * Must be set before any callback fires, because onAvailable reads it and an unset lateinit
     * throws UninitializedPropertyAccessException.
     */
    lateinit var wifiTools: WifiTools

    override fun onAvailable(network: Network) {
        DorbevoLog.debug(wifiTools.tag, "-->> debug onAvailable: network$network")
        val bound: Boolean = wifiTools.connectivityManager.bindProcessToNetwork(network)
        DorbevoLog.error(
            wifiTools.tag,
            String.format("-->> debug bindProcessToNetwork %s", if (bound) "success" else "failed"))
    }

}
