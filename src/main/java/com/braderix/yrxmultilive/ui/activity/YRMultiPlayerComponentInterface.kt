/*
 * Defines the per-device operations each player component supplies: attaching and detaching a view
 * in a LinearLayout, starting and stopping playback and recording, screenshots, mic and speaker
 * switching, control-state checks, and device and view-model setup. Asynchronous operations report
 * success through a Boolean callback.
 */
package com.braderix.yrxmultilive.ui.activity

import android.widget.LinearLayout
import com.braderix.yrxmultilive.bean.MultiPlatformDevice
import com.braderix.yrxmultilive.ui.viewmodel.YRMultiPlayerVM

interface YRMultiPlayerComponentInterface {
    fun attachPlayerView(containerView: LinearLayout, deviceId: String)
    fun checkDeviceControlMicOn(deviceId: String): Boolean
    fun checkDeviceControlRecordOn(deviceId: String): Boolean
    fun checkDeviceControlSpeakerOn(deviceId: String): Boolean
    fun detachPlayerView(containerView: LinearLayout, deviceId: String)
    fun getDevice(deviceId: String): MultiPlatformDevice?
    fun release()
    fun setViewModel(vm: YRMultiPlayerVM)
    /**
     * YRBaseMultiPlayerComponent keeps only online devices with a non-empty uuid.
     */
    fun setDevices(devices: List<MultiPlatformDevice>)
    fun startPlayer(deviceId: String, scene: String, callback: (Boolean) -> Unit): Unit
    fun startRecord(deviceId: String, callback: (Boolean) -> Unit)
    fun startScreenShot(deviceId: String, isSync: Boolean, callback: (Boolean) -> Unit): Unit
    fun stopPlayer(deviceId: String, scene: String, callback: (Boolean) -> Unit): Unit
    fun stopRecord(deviceId: String, callback: (Boolean) -> Unit)
    fun switchMicAndSpeaker(deviceId: String, speakerStatus: Boolean, micStatus: Boolean, force: Boolean, callback: (Boolean) -> Unit)
}
