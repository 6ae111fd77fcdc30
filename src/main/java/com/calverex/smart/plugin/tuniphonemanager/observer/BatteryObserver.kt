/*
 * Reports the battery percentage and charging state from the sticky ACTION_BATTERY_CHANGED
 * broadcast. Both public getters go through getBatteryStatus, which reuses the last intent for up
 * to two seconds of elapsed realtime before querying again. They return 0 or false when no
 * broadcast is returned.
 */
package com.calverex.smart.plugin.tuniphonemanager.observer

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.SystemClock
import androidx.annotation.WorkerThread

class BatteryObserver(private val context: Context) {
    private var batteryStatus: Intent? = null

    private var batteryStatusCacheTime = 0L

    private fun getBatteryStatus(): Intent? {
        val localCache = batteryStatus
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // elapsedRealtime is monotonic, so changes to the wall clock cannot stretch or shorten the
        // cache window.
        if (localCache != null && elapsedRealtime - batteryStatusCacheTime < CACHE_EXPIRE_DURATION) {
            return localCache
        }
        val batteryReceiver = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // Registering a null receiver only returns the current sticky intent and leaves nothing
        // registered.
        return context.registerReceiver(null, batteryReceiver).also {
            batteryStatus = it
            batteryStatusCacheTime = elapsedRealtime
        }
    }

    private fun parseBatteryPercentage(batteryStatus: Intent): Int {
        val level: Int = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
        val scale: Int = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        // Integer scaling to 0–100; for example, level 37 on scale 50 gives 3700 / 50 = 74.
        return level * 100 / scale
    }

    private fun parseChargeStatus(batteryStatus: Intent): Boolean {
        val chargeStatus: Int =
            batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
        return chargeStatus == BatteryManager.BATTERY_STATUS_CHARGING
    }

    @WorkerThread
    fun getBattery(): Int = getBatteryStatus()?.run(::parseBatteryPercentage) ?: 0

    @WorkerThread
    fun isDeviceCharging(): Boolean = getBatteryStatus()?.run(::parseChargeStatus) ?: false

    companion object {
        private const val CACHE_EXPIRE_DURATION = 2_000L // 2000 ms
    }
}
