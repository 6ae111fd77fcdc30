/*
 * Plays WebRTC devices in a multi-device grid by passing playback, recording, screenshots and
 * mic/speaker control to YRWebrtcController, and tracks per-device control state through the base
 * class helpers. setDevices keeps only WebRTC devices. startPlayer adds a play-event listener,
 * starts the stream and adds the play-time event. stopPlayer turns mic and speaker off, ends any
 * recording, then removes the listener, stops the stream and removes the play-time event. A
 * recording's path, stored by startRecord, is read back by stopRecord when saving the file.
 */
package com.braderix.yrxmultilive.ui.activity

import android.view.ViewGroup
import android.widget.LinearLayout
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.mainThread
import com.mivizo.logger.YRLog
import com.braderix.yrxmultilive.bean.MultiPlatformDevice
import com.braderix.yrxmultilive.helper.YRMultiHelper
import com.braderix.yrxmultilive.helper.YRWebrtcController
import com.braderix.yrxmultilive.util.YREventSubscriberTool

class YRWebRTCMultiPlayerComponent : YRBaseMultiPlayerComponent() {

    private val TAG = YRWebRTCMultiPlayerComponent::class.java.simpleName

    /// 注册播放回调监听
    private fun addPlayerMergeCallback(deviceId: String) {
        // webrtc 注册监听，获取 错误、通话时间等信息
        YRMiddleServiceManager.listening(
            "yrcx://yrwebrtc/player_listen/add",
            this, mapOf(Pair("deviceId", deviceId))
        ) { result ->
            if (result?.code == 1000 && result.responsed != null) {
                // Only code 1000 with a non-null payload gets here; a payload that is not a map
                // becomes empty, so the event then carries only deviceId.
                val data = (result.responsed as? MutableMap<Any?, Any?>) ?: emptyMap()
                // Copied so deviceId can be added without changing the listener's payload;
                // subscribers use it to tell which device the event is for.
                val newData = data.toMutableMap()
                newData["deviceId"] = deviceId

                YREventSubscriberTool.notifySubscribers(
                    mapOf(
                        Pair("eventId", "multi_player_play_event"),
                        Pair("eventData", newData)
                    )
                )
            }
        }
    }

    /// 移除播放回调监听
    private fun removePlayerMergeCallback(deviceId: String) {
        // The removal result is ignored.
        YRMiddleServiceManager.listening(
            "yrcx://yrwebrtc/player_listen/remove",
            this, mapOf(Pair("deviceId", deviceId))
        ) { result ->

        }
    }

    /// 播放视频渲染视图
    override fun attachPlayerView(containerView: LinearLayout, deviceId: String) {
        YRLog.e(getLogTag(TAG, deviceId), "-->> attachPlayerView ")
        // Cleared first so the container holds at most one player view; an unknown deviceId leaves
        // it empty.
        containerView.removeAllViews()
        getDevice(deviceId)?.let {
            val playerView = YRWebrtcController.createPlayerView(
                it.productId,
                it.uuid,
                YRMultiHelper.getVerControl(it)
            )
            if (playerView != null) {
                // An Android view can have only one parent, so addView would throw if the view
                // were still inside another container.
                if (playerView.parent != null) {
                    (playerView.parent as ViewGroup).removeView(playerView)
                }
                containerView.addView(playerView)
            } else {
                YRLog.e(getLogTag(TAG, deviceId), "-->> attachPlayerView playerView null")
            }
        }
    }

    override fun detachPlayerView(containerView: LinearLayout, deviceId: String) {
        YRLog.e(getLogTag(TAG, deviceId), "-->> detachPlayerView ")
        // Only the views are removed; no controller call is made, so the stream state is unchanged
        // here.
        containerView.removeAllViews()
    }


    override fun setDevices(devices: List<MultiPlatformDevice>) {
        val newDevices = mutableListOf<MultiPlatformDevice>()
        for (item in devices) {
            // For example, three devices with one WebRTC device give the base class a list of one.
            if (YRMultiHelper.checkIsWebRTCDevice(item)) {
                newDevices.add(item)
            }
        }
        super.setDevices(newDevices)
    }

    /// 开始播放
    override fun startPlayer(deviceId: String, scene: String, callback: (Boolean) -> Unit) {
        addPlayerMergeCallback(deviceId)
        YRWebrtcController.startPlayer(deviceId, scene, callback)
        YRWebrtcController.addPlayTimeEvent(deviceId)
    }

    /// 开始录制
    override fun startRecord(deviceId: String, callback: (Boolean) -> Unit) {
        YRLog.e(TAG, "-->> startRecord deviceId ${deviceId}")
        updateDeviceControlRecordStatus(deviceId, true)
        // State reads as recording with time 0 before the controller answers; an empty path from
        // the controller means failure and the status is turned back off.
        updateDeviceControlRecordTime(deviceId, 0)
        YRWebrtcController.startRecording(deviceId, callback = { path ->
            if (path.isEmpty()) {
                updateDeviceControlRecordStatus(deviceId, false)
                callback.invoke(false)
            } else {
                // Stored so stopRecord can find the file to save.
                updateDeviceControlRecordPath(deviceId, path)
                callback.invoke(true)
            }
        })
    }

    /// 开始截图
    override fun startScreenShot(deviceId: String, isSync: Boolean, callback: (Boolean) -> Unit) {
        YRWebrtcController.startScreenShot(deviceId) { path ->
            if (!isSync) {
                // Without sync the result is only whether a path came back; with sync the file is
                // saved after a 500 ms wait on the main thread and savePlayerMediaFile reports the
                // result.
                callback.invoke(path.isNotEmpty())
            } else {
                mainThread(500L) {
                    savePlayerMediaFile(deviceId, path, false, callback)
                }
            }
        }
    }

    /// 停止播放
    override fun stopPlayer(deviceId: String, scene: String, callback: (Boolean) -> Unit) {
        // Passing force as true keeps mic and speaker marked off even if the controller call
        // fails.
        switchMicAndSpeaker(deviceId, false, false, true) {}
        // This call does nothing and reports success when no recording is running.
        stopRecord(deviceId) {}
        logDeviceControlConfigure()
        removePlayerMergeCallback(deviceId)
        YRWebrtcController.stopPlayer(deviceId, scene, callback = callback)
        YRWebrtcController.removePlayTimeEvent(deviceId)
    }

    /// 停止录制
    override fun stopRecord(deviceId: String, callback: (Boolean) -> Unit) {
        YRLog.e(TAG, "-->> stopRecord deviceId ${deviceId} isRecording ${checkDeviceControlRecordOn(deviceId)}")
        if (!checkDeviceControlRecordOn(deviceId)) {
            callback.invoke(true)
            return
        }
        // Cleared before the controller call, so a second stopRecord returns early.
        updateDeviceControlRecordStatus(deviceId, false)
        YRWebrtcController.stopRecording(deviceId) { path ->
            val recordPath = getDeviceControlRecordPath(deviceId)
            if (recordPath.isNotEmpty()) {
                mainThread(500L) {
                    savePlayerMediaFile(deviceId, recordPath, true, callback)
                }
            } else {
                callback.invoke(false)
            }
        }
    }

    override fun switchMicAndSpeaker(
        deviceId: String,
        speakerStatus: Boolean,
        micStatus: Boolean,
        force: Boolean,
        callback: (Boolean) -> Unit
    ) {
        logDeviceControlConfigure()
        // Old values are kept for rollback, because the new state is written before the controller
        // replies.
        val oldMicStatus = checkDeviceControlMicOn(deviceId)
        val oldSpeakerStatus = checkDeviceControlSpeakerOn(deviceId)
        updateDeviceControlMicStatus(deviceId, micStatus)
        updateDeviceControlSpeakerStatus(deviceId, speakerStatus)
        YRWebrtcController.talkAndWaveOut(deviceId, speakerStatus, micStatus) { result ->
            // 请求失败是 还原
            if (!force && !result) {
                updateDeviceControlMicStatus(deviceId, oldMicStatus)
                updateDeviceControlSpeakerStatus(deviceId, oldSpeakerStatus)
            }
            callback.invoke(result)
        }
    }

}
