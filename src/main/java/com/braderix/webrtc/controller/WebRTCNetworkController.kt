/*
 * Finds and caches the platform WifiManager, then uses it to read the hotspot state by reflection
 * and report whether the hotspot is on. isWifiApOpen calls getWifiApState, which gets the manager
 * through getApplicationWifiManager and getWifiManager. The first manager found is stored and
 * reused afterwards, whatever Context is passed later. A missing application, a missing manager or
 * a thrown exception all give the failed state, so isWifiApOpen returns false.
 */
package com.braderix.webrtc.controller

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog

object WebRTCNetworkController {
    private val className: String = WebRTCNetworkController::class.java.simpleName

    /**
     * Shared cache of the manager taken from the application context.
     */
    @SuppressLint("StaticFieldLeak")
    var wifiManager: WifiManager? = null

    fun getApplicationWifiManager(): WifiManager? {
        return YRActivityManager.getApplication()?.let { getWifiManager(it) }
    }

    fun getWifiManager(context: Context): WifiManager? {
        return try {
            // Returns the cache when set; otherwise caches the lookup only if the cast succeeds,
            // so a null result is retried on the next call.
            wifiManager ?: let {
                (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager)?.also {
                    wifiManager = it
                }
            }
        } catch (e: Exception) {
            YRLog.d(className, "-->> getWifiManager e: \n${e.message}")
            e.printStackTrace()
            null
        }
    }

    // Reads the hidden hotspot state by reflection; 14 is the failed state
    fun getWifiApState(): Int {
        return try {
            // Stays at the failed state when there is no application or manager.
            var state = 14
            getApplicationWifiManager()?.let {
                // The reflective result goes through DataFormatUtil.parseDouble and is truncated
                // with toInt.
                state = DataFormatUtil.parseDouble(
                    it::class.java.getMethod("getWifiApState").invoke(it)
                ).toInt()
                YRLog.d(className, "getWifiApState WifiApState: $state")
            }
            state
        } catch (e: Exception) {
            YRLog.d(className, "getWifiApState exception:\n $e")
            14
        }
    }

    fun isWifiApOpen(): Boolean {
        val wifiApState: Int = getWifiApState()
        YRLog.d(className, "isOpenWifiAp wifiApState WifiApState: $wifiApState")
        // 13 is the enabled hotspot state
        val isOpen = wifiApState == 13
        YRLog.d(className, "isOpenWifiAp isOpen: $isOpen")
        return isOpen
    }
}
