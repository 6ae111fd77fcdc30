/*
 * Turns system headset broadcasts into device mode updates on AudioUtil, which then reapplies or
 * closes the audio route. Wired plug events set wired or none, Bluetooth headset connection
 * changes set Bluetooth or none, and the becoming-noisy broadcast sets none; any exception is
 * logged and dropped.
 */
package com.braderix.webrtc.util

import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import com.mivizo.logger.YRLog

class HeadsetPlugReceiver : BroadcastReceiver() {

    private val logTag = HeadsetPlugReceiver::class.java.simpleName

    override fun onReceive(context: Context, intent: Intent) {
        try {
            if (intent.action == Intent.ACTION_HEADSET_PLUG) {
                // A missing state extra defaults to 0 and counts as unplugged; values other than 0
                // and 1 change nothing.
                when (intent.getIntExtra("state", 0)) {
                    0 -> {
                        AudioUtil.updateDeviceMode(context, false, false)
                    }
                    1 -> {
                        AudioUtil.updateDeviceMode(context, false, true)
                    }
                }
            } else if (intent.action == BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED) {
                updateBluetoothIndication(context, intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0))
            } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent.action) {
                AudioUtil.updateDeviceMode(context, false, false)
            }
        } catch (e: Exception) {
            YRLog.e(logTag, "-->> onReceive e: \n${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Only STATE_CONNECTED selects Bluetooth; connecting, disconnecting and a missing extra
     * (default 0) all reset the mode to none.
     */
    fun updateBluetoothIndication(context: Context, bluetoothHeadsetState: Int) {
        try {
            if (bluetoothHeadsetState == BluetoothHeadset.STATE_CONNECTED) {
                YRLog.e(logTag, "BluetoothProfile.STATE_CONNECTED")
                AudioUtil.updateDeviceMode(context, true, false)
            } else {
                AudioUtil.updateDeviceMode(context, false, false)
            }
        } catch (e: Exception) {
            YRLog.e(logTag, "-->> updateBluetoothIndication e: \n${e.message}")
            e.printStackTrace()
        }
    }

}
