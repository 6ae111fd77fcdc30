/*
 * Listens for the system's scan-results broadcast and feeds the results into WifiScanHelper.
 * startScan stores the result callback and reports whether the platform accepted the scan request.
 * Results arrive later through wifiScanReceiver, which reads them only when there is a current
 * activity and fine location permission is granted. Nothing reaches the callback unless
 * startListening has registered the receiver.
 */
package com.braderix.yrnative.utils.network

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import androidx.core.content.ContextCompat
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog

object WifiScanManager {
    val TAG = WifiScanManager::class.java.simpleName

    fun getTag(): String {
        return TAG
    }

    val wifiScanReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A false extra means this broadcast carries no freshly updated results, so it is
            // ignored.
            val success = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)
            if (success) {
                val data = mutableMapOf<String, WifiScanResult>()

                val curActivity = YRActivityManager.getCurrentActivity()
                if ((curActivity != null)
                    && (ContextCompat.checkSelfPermission(
                        curActivity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED)) {
                    // Results are first collected by SSID, so several access points with one name
                    // become a single WifiScanResult with merged band flags.
                    getWifiManager()?.scanResults?.filter { it.SSID.isNotEmpty() }?.forEach {
                        YRLog.a.b(getTag(), "-->> onReceive ssid ${it.SSID}")
                        if (data[it.SSID] == null) {
                            data[it.SSID] = WifiScanResult(it)
                        } else data[it.SSID]?.updateBand(it.frequency)
                    }

                    // The same list replaces the current set and is merged into the cache, then
                    // both are sent to the listener.
                    WifiScanHelper.updateWifiScanResults(data.values.toList())
                    WifiScanHelper.updateWifiScanResultsCache(data.values.toList())
                    WifiScanHelper.notifyScanResults()
                }
            }
        }
    }

    private fun getWifiManager(): WifiManager? {
        return YRActivityManager.application?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
    }

    fun startListening() {
        // Unregistering first keeps repeated calls from registering the receiver twice. The
        // exception thrown when the receiver is not registered is swallowed.
        stopListening()
        try {
            YRActivityManager.application?.registerReceiver(
                wifiScanReceiver,
                IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        } catch (_: Exception) { }
    }

    /**
     * scCallback gets false when no WifiManager is available or a call throws; otherwise it gets
     * the value startScan returned.
     */
    fun startScan(scCallback: (Boolean) -> Unit, callback: WifiScanHelper.WifiScanResultCallback) {
        try {
            if (getWifiManager() != null) {
                WifiScanHelper.setCallback(callback)
                scCallback(getWifiManager()?.startScan() == true)
                return
            }
        } catch (_: Exception) {
            scCallback(false)
            return
        }
        scCallback(false)
    }

    /**
     * Asks for a scan without replacing the result callback and returns whether the request was
     * accepted.
     */
    fun triggerScan(): Boolean {
        return try {
            if (getWifiManager() != null) {
                getWifiManager()?.startScan() == true
            } else false
        } catch (_: Exception) {
            false
        }
    }

    fun stopListening() {
        try {
            YRActivityManager.application?.unregisterReceiver(wifiScanReceiver)
        } catch (_: Exception) { }
    }
}
