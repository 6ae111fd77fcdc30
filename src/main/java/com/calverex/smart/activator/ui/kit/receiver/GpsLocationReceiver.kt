/*
 * Turns LocationManager.PROVIDERS_CHANGED_ACTION broadcasts into hardware module state callbacks:
 * each matching broadcast re-reads the location state through AutoScanActivatorHelper and hands it
 * to the one listener set by setLocationModuleStateChangeListener.
 */
package com.calverex.smart.activator.ui.kit.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.ui.kit.listener.HardwareModuleStateListener
import com.calverex.smart.activator.ui.kit.utils.AutoScanActivatorHelper

/**
 * The location module state receiver
 */
class GpsLocationReceiver : BroadcastReceiver() {

    private var mStateListener: HardwareModuleStateListener? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent gives a null action, which never equals the constant, so the broadcast is
        // ignored.
        if (intent?.action == LocationManager.PROVIDERS_CHANGED_ACTION) {
            val state = AutoScanActivatorHelper.obtainLocationState(context!!)
            logd("location changed, state: $state")
            mStateListener?.apply {
                this.onHardwareModuleStateChanged(state)
            }
        }
    }

    /**
     * A later call replaces the previous listener.
     */
    fun setLocationModuleStateChangeListener(listener: HardwareModuleStateListener) {
        mStateListener = listener
    }

}
