/*
 * Turns Wi-Fi system broadcasts into calls on one listener: adapter on/off transitions, connected
 * and disconnected network states, supplicant state changes and fresh scan results. Which of these
 * arrive depends on the IntentFilter passed when the receiver is registered. Events are dropped
 * while no listener is set. DefaultOnReceiveBroadcastListener lets a listener implement only the
 * events it cares about.
 */
package com.calverex.smart.activator.ui.kit.utils.wifiutil

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.NetworkInfo
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import com.calverex.smart.android.common.utils.L

class WifiReceiver() : BroadcastReceiver() {
    /**
     * Holds one listener at a time; setting another replaces it.
     */
    private var mListener: OnReceiveBroadcastListener? = null

    companion object {
        const val TAG = "WifiReceiver"
    }

    /**
     * Dispatches on the intent action; an action not listed falls through to the empty else and is
     * ignored.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when {
            // 检测当前device是否开启/关闭了wifi设置
            WifiManager.WIFI_STATE_CHANGED_ACTION == intent.action -> {
                // A missing extra falls back to WIFI_STATE_DISABLING, so it is reported as
                // disabling.
                val wifiState =
                    intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLING)
                // Any other value, such as WIFI_STATE_UNKNOWN, produces no call.
                when (wifiState) {
                    WifiManager.WIFI_STATE_DISABLING -> {
                        L.d(TAG, "wifi disabling")
                        mListener?.onWifiDisabling()
                    }
                    WifiManager.WIFI_STATE_DISABLED -> {
                        L.d(TAG, "wifi disabled")
                        mListener?.onWifiDisabled()
                    }
                    WifiManager.WIFI_STATE_ENABLING -> {
                        L.d(TAG, "wifi enabling")
                        mListener?.onWifiEnabling()
                    }
                    WifiManager.WIFI_STATE_ENABLED -> {
                        L.d(TAG, "wifi enabled")
                        mListener?.onWifiEnabled()
                    }
                    else -> {}
                }
            }

            // 检测设备当前wifi连接状态
            WifiManager.NETWORK_STATE_CHANGED_ACTION == intent.action -> {
                // A missing extra gives null, which matches neither branch below.
                val netInfo: NetworkInfo? =
                    intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO)
                // Only DISCONNECTED and CONNECTED are forwarded; transitional states such as
                // CONNECTING or DISCONNECTING produce no call.
                when {
                    NetworkInfo.State.DISCONNECTED == netInfo?.state -> {
                        L.d(TAG, "wifi disconnected")
                        mListener?.onWifiDisConnected()
                    }

                    NetworkInfo.State.CONNECTED == netInfo?.state -> {
                        L.d(TAG, "wifi connected")
                        mListener?.onWifiConnected()
                    }
                }
            }

            // 检测设备当前wifi的连接状态
            WifiManager.SUPPLICANT_STATE_CHANGED_ACTION == intent.action -> {
                // Forwarded only when the extra is present; null is skipped by the let below.
                val netNewState =
                    intent.getParcelableExtra<SupplicantState>(WifiManager.EXTRA_NEW_STATE)
                L.d(TAG, "netNewState: $netNewState")
                netNewState?.let {
                    mListener?.onWifiEnterNewState(netNewState)
                }
            }

            // 检测设备wifi扫描结果
            WifiManager.SCAN_RESULTS_AVAILABLE_ACTION == intent.action -> {
                // False when the scan produced no new results or the extra is absent, and then the
                // listener is not told.
                val extraResultsUpdated =
                    intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)
                if (extraResultsUpdated) {
                    mListener?.onWifiScanResult()
                }
            }

            else -> {}
        }
    }

    /**
     * Wifi calls this once from its init, passing itself.
     */
    fun setOnReceiveBroadcastListener(listener: OnReceiveBroadcastListener) {
        mListener = listener
    }

    /**
     * One callback for each outcome onReceive can report.
     */
    interface OnReceiveBroadcastListener {
        fun onWifiDisabling()

        fun onWifiDisabled()

        fun onWifiEnabling()

        fun onWifiEnabled()

        fun onWifiConnected()

        fun onWifiDisConnected()

        fun onWifiEnterNewState(newState: SupplicantState)

        fun onWifiScanResult()
    }

    /**
     * No-op implementations of every event. The class is open so a subclass overrides only what it
     * needs, as Wifi does for connect and disconnect.
     */
    open class DefaultOnReceiveBroadcastListener :
        OnReceiveBroadcastListener {
        override fun onWifiDisabling() {}

        override fun onWifiDisabled() {}

        override fun onWifiEnabling() {}

        override fun onWifiEnabled() {}

        override fun onWifiConnected() {}

        override fun onWifiDisConnected() {}

        override fun onWifiEnterNewState(newState: SupplicantState) {}

        override fun onWifiScanResult() {}
    }
}
