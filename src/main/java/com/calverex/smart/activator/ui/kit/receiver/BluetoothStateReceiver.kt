/*
 * Turns Bluetooth adapter state-change broadcasts into hardware module state callbacks: onReceive
 * accepts only BluetoothAdapter.ACTION_STATE_CHANGED, reads the current state through
 * AutoScanActivatorHelper rather than from the intent extras, and forwards it to the single
 * listener set by setBluetoothModuleStateChangeListener.
 */
package com.calverex.smart.activator.ui.kit.receiver

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.ui.kit.listener.HardwareModuleStateListener
import com.calverex.smart.activator.ui.kit.utils.AutoScanActivatorHelper

/**
 * The Ble module state receiver
 */
class BluetoothStateReceiver : BroadcastReceiver() {

    /**
     * Holds at most one listener; while it is null, matching broadcasts are still logged but go
     * nowhere.
     */
    private var mBleStateListener: HardwareModuleStateListener? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != null
            && BluetoothAdapter.ACTION_STATE_CHANGED == intent.action) {
            val state = AutoScanActivatorHelper.obtainBluetoothState(context!!)
            logd("bluetooth state changed, state: $state")
            mBleStateListener?.apply {
                this.onHardwareModuleStateChanged(state)
            }
        }
    }

    /**
     * Replaces any earlier listener rather than adding another.
     */
    fun setBluetoothModuleStateChangeListener(listener: HardwareModuleStateListener) {
        mBleStateListener = listener
    }

}
