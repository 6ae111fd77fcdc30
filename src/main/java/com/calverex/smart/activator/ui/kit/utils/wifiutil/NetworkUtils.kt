/*
 * Answers Wi-Fi questions from system services: whether the active network uses Wi-Fi, whether
 * Wi-Fi is switched on, and a check on the current SSID through SmartWifiScanManager that runs
 * only with a location permission granted.
 */
package com.calverex.smart.activator.ui.kit.utils.wifiutil

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.android.common.scanhelper.SmartWifiScanManager
import com.calverex.smart.sdk.ThingSdk

object NetworkUtils {

    private fun getWifiConnectedFrequency(): Int {
        val apkContext = ThingSdk.getApplication().applicationContext
        val wifiManager = apkContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Returns -1 when there is no connection info, otherwise the frequency WifiManager
        // reports.
        val wifiInfo = wifiManager.connectionInfo ?: return -1
        val frequency = wifiInfo.frequency
        logi("getWifiConnectedFrequency : $frequency")
        return frequency
    }

    @Suppress("DEPRECATION")
    fun hasConnectedWifi(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, counts as not connected; with cellular as
        // the active network this is false even if Wi-Fi is also associated.
        val activeNetwork = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(activeNetwork)
        return caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
    }


    val is5G: Boolean
        get() = if (PermissionUtil.checkOneLocationPermission(ThingSdk.getApplication())) {
            SmartWifiScanManager.INSTANCE.determineWifiType(
                ThingSdk.getApplication(),
                Wifi.getCurrentSsid(), 2
            )
        } else {
            false
        }

    val isEnabled: Boolean
        get() {
            val systemService: WifiManager? =
                ThingSdk.getApplication().applicationContext
                    .getSystemService(Context.WIFI_SERVICE) as WifiManager?

            return systemService?.isWifiEnabled!!
        }
}
