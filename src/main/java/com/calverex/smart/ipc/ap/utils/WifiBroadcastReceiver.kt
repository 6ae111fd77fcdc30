package com.calverex.smart.ipc.ap.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import com.calverex.smart.ipc.ap.view.ICameraAPView

/**
 * Watches the phone's Wi-Fi for the AP-mode page: while the phone joins a network the page is told
 * of its SSID (showWifiLoading), and once joined (setFinishResult).
 */
class WifiBroadcastReceiver(private val view: ICameraAPView) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != WifiManager.NETWORK_STATE_CHANGED_ACTION) return
        @Suppress("DEPRECATION")
        val info = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO) ?: return
        val ssid = ssid(context) ?: return
        @Suppress("DEPRECATION")
        when (info.state) {
            NetworkInfo.State.CONNECTING -> view.showWifiLoading(ssid)
            NetworkInfo.State.CONNECTED -> view.setFinishResult(ssid)
            else -> {}
        }
    }

    /** The SSID of the network the phone is on, without its quotes. */
    private fun ssid(context: Context): String? {
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return null
        @Suppress("DEPRECATION")
        val ssid = wifi.connectionInfo?.ssid ?: return null
        return ssid.removeSurrounding("\"")
    }
}
