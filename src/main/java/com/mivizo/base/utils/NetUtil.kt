package com.mivizo.base.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager

object NetUtil {

    /**
     * True when the active network goes over Wi-Fi; false with no context, no network or another
     * transport.
     */
    fun isWifi(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    /** True when the active network goes over Wi-Fi (the name some callers use for [isWifi]). */
    fun isWifiConnected(context: Context?): Boolean = isWifi(context)

    /** True when there is an active network that reaches the internet. */
    fun isOnline(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** Whether the phone's Wi-Fi radio is on. */
    fun isWifiEnable(context: Context): Boolean =
        (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled

    /** The SSID of the Wi-Fi network the phone is joined to, without quotes; "" when none is known. */
    fun getSSIDAuto(context: Context): String {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val ssid = wifiManager.connectionInfo?.ssid.orEmpty().removeSurrounding("\"")
        return if (ssid == WifiManager.UNKNOWN_SSID.removeSurrounding("\"")) "" else ssid
    }
}
