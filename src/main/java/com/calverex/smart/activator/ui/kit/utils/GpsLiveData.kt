/*
 * Publishes the system location switch as LiveData while anyone observes it. The broadcast
 * receiver is registered on the application context when the first active observer appears. It is
 * unregistered when the last one goes away. Each providers-changed broadcast re-checks GPS and
 * posts the result.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import androidx.lifecycle.LiveData
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.sdk.ThingSdk

/**
 * 监听系统GPS开关状态
 */
object GpsLiveData : LiveData<Boolean>() {
    private const val TAG = "GpsLiveData"

    /**
     * Lazy keeps one receiver instance, so unregisterReceiver removes the same object that was
     * registered.
     */
    private val gpsReceiver: GpsReceiver by lazy { GpsReceiver() }
    private val gpsFilter: IntentFilter by lazy {
        IntentFilter().also {
            it.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        }
    }

    override fun onActive() {
        super.onActive()
        LogUtil.d(TAG, "onActive")
        ThingSdk.getApplication().registerReceiver(gpsReceiver, gpsFilter)
    }

    override fun onInactive() {
        super.onInactive()
        LogUtil.d(TAG, "onInactive")
        ThingSdk.getApplication().unregisterReceiver(gpsReceiver)
    }


    class GpsReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            LogUtil.d(
                TAG,
                "GpsReceiver::onReceive:[action=${intent?.action}]"
            )
            if (LocationManager.PROVIDERS_CHANGED_ACTION == intent?.action) {
                val result: Boolean = PermissionUtil.checkSystemGPSLocation(context)
                // No value is posted when the receiver is registered, so a new observer gets
                // nothing until the next providers-changed broadcast.
                postValue(result)
            }
        }
    }
}
