/*
 * Keeps Wi-Fi scan results keyed by SSID and turns them into plain maps for one registered
 * listener. updateWifiScanResults replaces the current set on every call, while
 * updateWifiScanResultsCache only adds or merges entries, so the cache builds up networks across
 * scans. notifyScanResults takes a snapshot of both maps, converts them and hands them to the
 * stored callback. Nothing is delivered until setCallback has been called.
 */
package com.braderix.yrnative.utils.network

import com.mivizo.logger.YRLog
import java.util.concurrent.ConcurrentHashMap

object WifiScanHelper {
    interface WifiScanResultCallback {
        fun onWifiScanResult(
            resultList: List<Map<String, Any>>,
            cacheResultList: List<Map<String, Any>>,
        )
    }

    val TAG = WifiScanHelper::class.java.simpleName
    private var callback: WifiScanResultCallback? = null
    /**
     * Holds only the latest scan. It is a ConcurrentHashMap, so iterating it while the receiver
     * updates it does not throw.
     */
    val wifiScanResults = ConcurrentHashMap<String, WifiScanResult>()
    /**
     * Nothing here removes entries, so SSIDs stay after they drop out of later scans.
     */
    val wifiScanResultsCache = ConcurrentHashMap<String, WifiScanResult>()
    val pendingResults = mutableMapOf<Any, ((Boolean) -> Unit)?>()

    /**
     * Entries with an empty SSID are skipped. Each map carries ssid, bssid, level, frequency and
     * the two band flags.
     */
    private fun convertToMaps(resultList: List<WifiScanResult>): List<Map<String, Any>> {
        val maps = mutableListOf<Map<String, Any>>()
        for (result in resultList) {
            if (result.ssid.isNotEmpty()) {
                val map = mapOf(
                    "ssid" to result.ssid,
                    "bssid" to result.bssid,
                    "level" to result.level,
                    "frequency" to result.frequency,
                    "is24GHz" to result.isBand24GHz(),
                    "is5GHz" to result.isBand5GHz()
                )
                maps.add(map)
            }
        }
        return maps
    }

    fun notifyWifiScanResult(
        resultMaps: List<Map<String, Any>>,
        cacheResultMaps: List<Map<String, Any>>,
    ) {
        callback?.let {
            YRLog.a.e(TAG, "-->> notifyWifiScanResultCall onWifiScanResult")
            it.onWifiScanResult(resultMaps, cacheResultMaps)
        }
    }

    /**
     * Both lists come from snapshots taken at call time, so they are plain lists that later
     * updates do not change.
     */
    fun notifyScanResults() {
        val currentResults = wifiScanResults.values.toList()
        val currentResultsMaps = convertToMaps(currentResults)
        val currentResultsCache = wifiScanResultsCache.values.toList()
        val currentResultsCacheMaps = convertToMaps(currentResultsCache)
        notifyWifiScanResult(currentResultsMaps, currentResultsCacheMaps)
    }

    fun setCallback(listener: WifiScanResultCallback) {
        this.callback = listener
    }

    fun updateWifiScanResults(resultList: List<WifiScanResult>) {
        // The map is cleared before the empty check, so an empty scan also empties the current
        // results.
        wifiScanResults.clear()
        if (resultList.isEmpty()) {
            return
        }
        for (result in resultList) {
            if (result.ssid.isNotEmpty()) {
                // A repeated SSID only merges band flags into the stored entry. For example, 2437
                // then 5180 MHz gives one entry with both flags true. Its frequency, level and
                // bssid stay those of the first entry.
                if (wifiScanResults[result.ssid] != null) {
                    wifiScanResults[result.ssid]?.updateBand(result.frequency)
                } else {
                    wifiScanResults[result.ssid] = result
                }
            }
        }
    }

    fun updateWifiScanResultsCache(resultList: List<WifiScanResult>) {
        if (resultList.isEmpty()) {
            return
        }
        for (result in resultList) {
            if (result.ssid.isNotEmpty()) {
                if (wifiScanResultsCache[result.ssid] != null) {
                    wifiScanResultsCache[result.ssid]?.updateBand(result.frequency)
                } else {
                    wifiScanResultsCache[result.ssid] = result
                }
            }
        }
    }
}
