/*
 * Routes each player call to a WebRTC or a P2P component chosen per device, so callers work with
 * one object. updateDevices fills the routing map and hands the device list to both components.
 * Every other method looks up the device's component and forwards the call. A device with no route
 * turns the call into a no-op that never invokes its callback, and its checks return false.
 * setViewModel should run before playback, since it reaches both components.
 */
package com.braderix.yrxmultilive.ui.activity

import android.widget.LinearLayout
import com.braderix.yrxmultilive.bean.MultiPlatformDevice
import com.braderix.yrxmultilive.helper.YRMultiHelper
import com.braderix.yrxmultilive.ui.viewmodel.YRMultiPlayerVM
import com.braderix.yrxmultilive.util.YRPlayerAnalyzer

class YRMultiPlayerMergeComponent {
    private val TAG = this::class.java.simpleName
    /**
     * These are single shared instances: every WebRTC device routes to one of them and every other
     * device to the other.
     */
    private val webrtcComponent = YRWebRTCMultiPlayerComponent()
    private val p2pComponent = YRP2PMultiPlayerComponent()
    /**
     * Routes are only added here and are never replaced or removed until release.
     */
    private val playComponentMap = mutableMapOf<String, YRMultiPlayerComponentInterface>() // [deviceId:YRMultiPlayerComponentInterface]

    fun attachPlayerView(containerView: LinearLayout, deviceId: String) {
        playComponentMap[deviceId]?.attachPlayerView(containerView, deviceId)
    }

    fun checkDeviceControlMicOn(deviceId: String): Boolean {
        return playComponentMap[deviceId]?.checkDeviceControlMicOn(deviceId) ?: false
    }

    fun checkDeviceControlRecordOn(deviceId: String): Boolean {
        return playComponentMap[deviceId]?.checkDeviceControlRecordOn(deviceId) ?: false
    }

    fun checkDeviceControlSpeakerOn(deviceId: String): Boolean {
        return playComponentMap[deviceId]?.checkDeviceControlSpeakerOn(deviceId) ?: false
    }

    fun detachPlayerView(containerView: LinearLayout, deviceId: String) {
        playComponentMap[deviceId]?.detachPlayerView(containerView, deviceId)
    }

    fun getDevice(deviceId: String): MultiPlatformDevice? {
        return playComponentMap[deviceId]?.getDevice(deviceId)
    }

    fun release() {
        playComponentMap.clear()
        p2pComponent.release()
        webrtcComponent.release()
    }

    fun setViewModel(vm: YRMultiPlayerVM) {
        webrtcComponent.setViewModel(vm)
        p2pComponent.setViewModel(vm)
    }

    fun startPlayer(deviceId: String, scene: String = "", callback: (Boolean) -> Unit) {
        // The event is logged even when the device has no route.
        YRPlayerAnalyzer.logEvent(deviceId, "开始播放")
        playComponentMap[deviceId]?.startPlayer(deviceId, scene) {
            callback(it)
        }
    }

    fun startRecord(deviceId: String, callback: (Boolean) -> Unit) {
        playComponentMap[deviceId]?.startRecord(deviceId) {
            callback(it)
        }
    }

    fun startScreenShot(deviceId: String, isSync: Boolean = false, callback: (Boolean) -> Unit) {
        playComponentMap[deviceId]?.startScreenShot(deviceId, isSync) {
            callback(it)
        }
    }

    fun stopPlayer(deviceId: String, scene: String = "", callback: (Boolean) -> Unit) {
        YRPlayerAnalyzer.logEvent(deviceId, "停止播放")
        playComponentMap[deviceId]?.stopPlayer(deviceId, scene) {
            callback(it)
        }
    }

    fun stopRecord(deviceId: String, callback: (Boolean) -> Unit) {
        playComponentMap[deviceId]?.stopRecord(deviceId) {
            callback(it)
        }
    }

    fun switchMic(deviceId: String, micStatus: Boolean, callback: (Boolean) -> Unit) {
        // Keeps the speaker at its current state and sends force as false.
        val speakerStatus = checkDeviceControlSpeakerOn(deviceId)
        YRPlayerAnalyzer.logEvent(deviceId, "麦克风：${speakerStatus}, 扬声器：${micStatus}")
        playComponentMap[deviceId]?.switchMicAndSpeaker(deviceId, speakerStatus, micStatus, false) {
            callback(it)
        }
    }

    fun switchMicAndSpeaker(deviceId: String, speakerStatus: Boolean, micStatus: Boolean, force: Boolean, callback: (Boolean) -> Unit) {
        YRPlayerAnalyzer.logEvent(deviceId, "麦克风：${speakerStatus}, 扬声器：${micStatus}")
        playComponentMap[deviceId]?.switchMicAndSpeaker(deviceId, speakerStatus, micStatus, force) {
            callback(it)
        }
    }

    fun switchSpeaker(deviceId: String, speakerStatus: Boolean, callback: (Boolean) -> Unit) {
        // Turning the speaker on also asks for the mic on, while turning it off keeps the current
        // mic state. For example, speakerStatus true with the mic off sends speaker true and mic
        // true.
        val micStatus = if (speakerStatus) true else checkDeviceControlMicOn(deviceId)
        YRPlayerAnalyzer.logEvent(deviceId, "麦克风：${speakerStatus}, 扬声器：${micStatus}")
        playComponentMap[deviceId]?.switchMicAndSpeaker(deviceId, speakerStatus, micStatus, false) {
            callback(it)
        }
    }

    fun updateDevices(devices: List<MultiPlatformDevice>) {
        devices.filter { (it.uuid.isNotEmpty() && it.online) }
            .forEach {
                // A device that already has a route keeps it even if checkIsWebRTCDevice would now
                // choose the other component, and devices missing from the list stay routed.
                if (!playComponentMap.keys.contains(it.uuid)) {
                    playComponentMap[it.uuid] = if (YRMultiHelper.checkIsWebRTCDevice(it)) webrtcComponent else p2pComponent
                }
            }
        // Both components receive the whole list, not just the devices routed to them.
        p2pComponent.setDevices(devices)
        webrtcComponent.setDevices(devices)
    }
}
