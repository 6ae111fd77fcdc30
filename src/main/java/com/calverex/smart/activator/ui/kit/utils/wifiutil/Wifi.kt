/*
 * Tracks the device's current Wi-Fi SSID and tells registered callbacks when it changes or when a
 * connection succeeds. WifiReceiver passes system broadcasts to this object. Its connect and
 * disconnect handlers refresh or clear a cached SSID, then dispatch to the callback list. The
 * receiver is registered with the application only while at least one callback is present. During
 * that time broadcasts keep the cache current; otherwise getCurrentSsid re-queries once the cache
 * is older than ten seconds. It also reads the connected network's security capabilities from scan
 * results to decide whether a password is needed and how long it must be.
 */
package com.calverex.smart.activator.ui.kit.utils.wifiutil

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.provider.Settings
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.ThingSdk
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Singleton that is also the receiver's listener; only the connect and disconnect events are
 * overridden, the rest stay no-ops.
 */
object Wifi : WifiReceiver.DefaultOnReceiveBroadcastListener() {
    private val mReceiver = WifiReceiver()

    const val EMPTY_SSID = ""

    // 频繁查询的最小时间间隔
    private const val MIN_QUERY_INTERVAL = 10000L

    /**
     * Copy-on-write, so a callback may add or remove callbacks while a dispatch is iterating; each
     * dispatch walks a snapshot.
     */
    private val mWifiCallbacks: CopyOnWriteArrayList<WifiCallback> = CopyOnWriteArrayList()

    private var mApplication: Application? = null

    /**
     * SSID whose successful connection is still awaited; reset to EMPTY_SSID after it is reported
     * so the success fires once.
     */
    private var mLastConnectWifi: String? = null

    /**
     * Prevents registering or unregistering the receiver twice, and tells getCurrentSsid whether
     * broadcasts are keeping the cache fresh.
     */
    private var hasRegisterRecevier = false

    private var currentSsid: String? = null

    // 上次查询ssid的时间
    private var lastSsidQueryTime = 0L

    // wifi 未连接时，<unknown ssid>
    private const val UNKNOWN_SSID = "<unknown ssid>"

    /**
     * Runs on first access to the object, so the listener wiring exists before any callback
     * registers the receiver.
     */
    init {
        init()
    }

    /**
     * Repeat calls do nothing because of the null check on mApplication.
     */
    fun init() {
        if (null == mApplication) {
            L.d(WifiReceiver.TAG, "init")
            mApplication = ThingSdk.getApplication()
            mReceiver.setOnReceiveBroadcastListener(this@Wifi)
        }
    }

    fun isEnabled(): Boolean {
        val wifiService: WifiManager? =
            ThingSdk.getApplication().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        return wifiService?.isWifiEnabled!!
    }

    private fun dispatchWifiChanged() {
        mWifiCallbacks.forEach {
            it.onWifiChanged(getCurrentSsid())
        }
    }

    private fun dispatchWifiConnectSuccess() {
        // Fires only when a non-empty awaited SSID equals the current one; a null awaited value
        // never matches, since getCurrentSsid never returns null.
        if (getCurrentSsid() == mLastConnectWifi && EMPTY_SSID != mLastConnectWifi) {
            mWifiCallbacks.forEach {
                it.onWifiConnectSuccess(mLastConnectWifi!!)
            }

            mLastConnectWifi = EMPTY_SSID
        }
    }

    private fun getApplication(): Application =
        mApplication ?: ThingSdk.getApplication()

    fun openWifiSetting() {
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        // Needed because the activity is started from the application context, which is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.run {
            // Starts settings only if some activity handles the action, avoiding
            // ActivityNotFoundException.
            if (resolveActivity(getApplication().packageManager) != null) {
                getApplication().startActivity(this)
            }
        }
    }

    /**
     * Returns the capabilities string of the scan result whose SSID matches the connected one, or
     * an empty string when none matches or location permission is missing.
     */
    private fun getWifiSecurityType(): String {
        try {
            val wifiManager =
                ThingSdk.getApplication().applicationContext
                    .getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            // connectionInfo reports the SSID in quotes while scan results may not, so both sides
            // are compared unquoted.
            val ssid = wifiInfo.ssid.removeSurrounding("\"")
            val results = wifiManager.scanResults
            val scanResult = results.firstOrNull {
                it.SSID == ssid || it.SSID.removeSurrounding("\"") == ssid
            }
            return scanResult?.capabilities ?: EMPTY_SSID
        } catch (e: SecurityException) {
            loge("------ getWifiSecurityType: no location permission ")
            return EMPTY_SSID
        }
    }

    /**
     * Substring test on the capabilities string: "[WPA2-PSK-CCMP][ESS]" contains "WPA" and yields
     * true, while "[ESS]" or an empty string yields false.
     */
    fun needPassword(capability: String = getWifiSecurityType()): Boolean =
        capability.contains("WEP") || capability.contains("WPA") || capability.contains("PSK") ||
                capability.contains("EAP") || capability.contains("SAE") || capability.contains("WAPI")

    /**
     * Eight characters for WPA, WPA2 or WPA3 personal networks, 0 otherwise; "WPA2-PSK" does not
     * contain "WPA-PSK", so each version needs its own branch.
     */
    fun getPasswordMinLength(): Int {
        val minLength = when {
            getWifiSecurityType().contains("WPA3-PSK") -> {
                8
            }

            getWifiSecurityType().contains("WPA2-PSK") -> {
                8
            }

            getWifiSecurityType().contains("WPA-PSK") -> {
                8
            }

            else -> 0
        }
        return minLength
    }

    /**
     * All methods have empty defaults, so an implementer overrides only what it needs.
     */
    interface WifiCallback {
        fun onWifiConnectSuccess(ssid: String) {}
        fun onWifiConnectFail(ssid: String) {}

        fun onWifiChanged(ssid: String) {}
    }

    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        // Registered on the application context, so the receiver is not tied to any single screen.
        getApplication().registerReceiver(mReceiver, intentFilter)
        hasRegisterRecevier = true
    }

    private fun unRegisterReceiver() {
        getApplication().unregisterReceiver(mReceiver)
        hasRegisterRecevier = false
    }

    /**
     * The cache is refreshed first so both dispatches see the new network rather than the previous
     * one.
     */
    override fun onWifiConnected() {
        L.i(WifiReceiver.TAG, "onWifiConnected")
        updateSsidCache()
        dispatchWifiChanged()
        dispatchWifiConnectSuccess()
    }

    override fun onWifiDisConnected() {
        L.i(WifiReceiver.TAG, "onWifiDisConnected")
        // Clearing the cache makes the getCurrentSsid call inside the dispatch query the system
        // again.
        currentSsid = EMPTY_SSID
        dispatchWifiChanged()
    }

    // 查询ssid，在wifi连接成功onWifiConnected后立即查询，防止频繁查询ssid
    private fun updateSsidCache(): String {
        val wifiService: WifiManager? =
            ThingSdk.getApplication().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        val wifiInfo = wifiService?.connectionInfo
        // Any supplicant state short of COMPLETED counts as not connected, so a half-joined
        // network reports an empty SSID.
        if (wifiInfo?.ssid.isNullOrEmpty() || wifiInfo?.supplicantState != SupplicantState.COMPLETED) {
            currentSsid = EMPTY_SSID
        } else {
            var ssid: String = wifiInfo?.ssid ?: EMPTY_SSID
            // Strips one leading and one trailing quote, for example "\"Home\"" becomes Home.
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.replace("^\"|\"$".toRegex(), "")
            }

            // The placeholder reported when the SSID can't be read is matched ignoring case and
            // treated as no network.
            if (UNKNOWN_SSID.equals(ssid, true)) {
                ssid = EMPTY_SSID
            }
            currentSsid = ssid
        }
        L.d(WifiReceiver.TAG, "updateSsidCache currentSsid：$currentSsid")
        // This timestamp drives the staleness check in getCurrentSsid.
        lastSsidQueryTime = System.currentTimeMillis()
        return currentSsid ?: EMPTY_SSID
    }

    /**
     * Returns empty when Wi-Fi is off. Otherwise returns the cache, re-queried when it is empty,
     * or when the receiver is unregistered and the last query is over MIN_QUERY_INTERVAL old. For
     * example, a read 12000 ms after the last query refreshes; one at 8000 ms does not.
     */
    fun getCurrentSsid(): String {
        if (!isEnabled()) {
            return EMPTY_SSID
        }

        if (currentSsid.isNullOrEmpty()) {
            L.i(WifiReceiver.TAG, "currentSsid is null, updateSsidCache")
            currentSsid = updateSsidCache()
        } else if ((System.currentTimeMillis() - lastSsidQueryTime > MIN_QUERY_INTERVAL) && !hasRegisterRecevier) {
            L.i(WifiReceiver.TAG, "currentSsid is not null, but lastSsidQueryTime > 10000, updateSsidCache")
            currentSsid = updateSsidCache()
        }

        L.d(WifiReceiver.TAG, "getCurrentSsid currentSsid：$currentSsid")
        return currentSsid ?: EMPTY_SSID
    }

    /**
     * The first callback registers the receiver; a callback added twice is kept twice and notified
     * twice.
     */
    fun addWifiCallback(wifiCallback: WifiCallback) {
        mWifiCallbacks.add(wifiCallback)
        if (!hasRegisterRecevier) {
            registerReceiver()
        }
    }

    /**
     * Removing the last callback unregisters the receiver, after which getCurrentSsid falls back
     * to timed re-queries.
     */
    fun removeWifiCallback(wifiCallback: WifiCallback) {
        mWifiCallbacks.remove(wifiCallback)
        if (mWifiCallbacks.isEmpty() && hasRegisterRecevier) {
            unRegisterReceiver()
        }
    }
}
