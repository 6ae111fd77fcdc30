/*
 * connect always calls stop first, so at most one network request is held in networkCallback at a
 * time. disconnect also calls stop, then clears the process binding. On Android 10 and later,
 * connect reports connecting and a started connect at once and leaves connected or failed to the
 * request callback. On older versions every step is reported before connect returns. The single
 * instance is made lazily under a lock and shared.
 */
package com.braderix.yrnative.utils.network

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import com.braderix.yrnative.YRNativeManager
import com.braderix.yrnative.middleservice.TopCallback
import com.mivizo.logger.YRLog

/**
 * Joins the phone to a given Wi-Fi network (the device's own access point during AP pairing).
 * From Android 10 on the network is requested through ConnectivityManager with a
 * WifiNetworkSpecifier and the process is bound to it once it is available
 * ([RequestNetworkCallback]); before, a WifiConfiguration is added and enabled.
 */
@SuppressLint("MissingPermission")
class WifiTools private constructor() {
    private val tag = "WifiTools"
    /**
     * Kept so that stop can unregister it; only the Android 10 and later path sets it.
     */
    private var networkCallback: RequestNetworkCallback? = null

    private val context: Context get() = YRNativeManager.resolveApplication()

    private fun connectivityManager() =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private fun wifiManager() =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /** Cipher kind from a scan result's capabilities text; no password means an open network. */
    private fun capabilityOf(password: String, capabilities: String): WifiCapability = when {
        // An empty password wins over the capabilities text, so a WEP or WPA network given no
        // password is treated as open.
        password.isEmpty() -> WifiCapability.WIFI_CIPHER_NO_PASS
        // The match ignores case; any text without WEP, including an empty one, is treated as WPA.
        capabilities.contains("WEP", true) -> WifiCapability.WIFI_CIPHER_WEP
        else -> WifiCapability.WIFI_CIPHER_WPA
    }

    /**
     * scCallback answers whether the connect could be started; the progress (start, connecting,
     * connected or failed) goes to callback.
     */
    fun connect(
        ssid: String,
        bssid: String,
        password: String,
        capabilities: String,
        scCallback: TopCallback,
        callback: ConnectWiFiProcessCallBack
    ) {
        // Drops any earlier request before a new one, so an old request callback cannot report on
        // this connect.
        stop()
        callback.onStart()
        val capability = capabilityOf(password, capabilities)
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Only WPA gets a passphrase; open and WEP networks are specified by SSID alone.
                val specifier = WifiNetworkSpecifier.Builder().setSsid(ssid).apply {
                    when (capability) {
                        WifiCapability.WIFI_CIPHER_WPA -> setWpa2Passphrase(password)
                        else -> Unit
                    }
                }.build()
                // Removing NET_CAPABILITY_INTERNET lets the request match an access point that
                // offers no internet.
                val request = NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .setNetworkSpecifier(specifier)
                    .build()
                val manager = connectivityManager()
                WifiConnectUtil.connectivityManager = manager
                val requestCallback = RequestNetworkCallback()
                requestCallback.callback = object : WifiConnectUtil.ConnectWiFiProcessCallBack {
                    // The netId given to onAvailable is not passed on; only success reaches
                    // callback.
                    override fun onAvailable(netId: Int) = callback.onConnected()
                    override fun onUnavailable() = callback.onFailed()
                }
                networkCallback = requestCallback
                manager.requestNetwork(request, requestCallback)
                // scCallback(true) here means only that the request was registered, not that the
                // network was joined.
                callback.onConnecting()
                scCallback(true)
            } else {
                // addNetwork returns -1 when the configuration is refused, which ends the attempt
                // before enableNetwork.
                val netId = wifiManager().addNetwork(createConfig(ssid, bssid, password, capability))
                if (netId == -1) {
                    callback.onFailed()
                    scCallback(false)
                    return
                }
                callback.onConnecting()
                // Passing true as the second argument also disables the other configured networks;
                // the boolean result is what both callbacks get.
                val enabled = wifiManager().enableNetwork(netId, true)
                if (enabled) callback.onConnected() else callback.onFailed()
                scCallback(enabled)
            }
        } catch (e: Exception) {
            // Any exception, such as a missing permission, ends in onFailed and scCallback(false).
            YRLog.e(tag, "-->> connect $ssid failed: ${e.message}")
            callback.onFailed()
            scCallback(false)
        }
    }

    @Suppress("DEPRECATION")
    private fun createConfig(ssid: String, bssid: String, password: String, capability: WifiCapability) =
        WifiConfiguration().apply {
            // WifiConfiguration expects the SSID wrapped in double quotes.
            SSID = "\"$ssid\""
            // An empty bssid leaves BSSID unset, so any access point with that SSID can match.
            if (bssid.isNotEmpty()) BSSID = bssid
            when (capability) {
                WifiCapability.WIFI_CIPHER_NO_PASS -> allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                WifiCapability.WIFI_CIPHER_WEP -> {
                    // The WEP key is quoted as text and put in slot 0, which wepTxKeyIndex then
                    // selects for sending.
                    wepKeys[0] = "\"$password\""
                    wepTxKeyIndex = 0
                    allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                }
                WifiCapability.WIFI_CIPHER_WPA -> preSharedKey = "\"$password\""
            }
        }

    /** Drops the pending or joined network request; the process goes back to the default network. */
    fun stop() {
        // Unregistering can throw, for instance when the callback is no longer registered; the
        // error is ignored so the field is still cleared.
        networkCallback?.let {
            try {
                connectivityManager().unregisterNetworkCallback(it)
            } catch (_: Exception) {
            }
        }
        networkCallback = null
    }

    /** Leaves the joined network and unbinds the process from it. */
    fun disconnect() {
        stop()
        // Bound to null on every version, which clears any binding made while on the joined
        // network.
        connectivityManager().bindProcessToNetwork(null)
        // Before Android 10 the network was added through WifiManager, so the phone is also
        // disconnected there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            @Suppress("DEPRECATION")
            wifiManager().disconnect()
        }
    }

    companion object {
        /**
         * Created on first use under a lock; every getInstance call returns this one object.
         */
        private val shared by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WifiTools() }

        @JvmStatic
        fun getInstance(): WifiTools = shared
    }
}
