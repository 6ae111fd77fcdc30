/*
 * Manages P2P playback for several devices at once, keeping one YRP2PPlayer per device uuid in
 * YRP2PPlayerController and routing view attachment, playback, recording, screenshots and mic or
 * speaker changes to it. Per-device control state (recording flag, time and path, mic and speaker
 * flags) lives in the base component and is updated around each player call. setDevices creates
 * the players, so it must run before attach or start calls can find one, and release clears them
 * all. stopPlayer first turns audio off and ends any recording before stopping the stream.
 */
package com.braderix.yrxmultilive.ui.activity

import android.view.ViewGroup
import android.widget.LinearLayout
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.base.utils.mainThread
import com.mivizo.logger.YRLog
import com.braderix.yrxmultilive.bean.MultiPlatformDevice
import com.braderix.yrxmultilive.helper.YRMultiHelper
import com.braderix.yrxmultilive.widget.YRP2PPlayer
import com.braderix.yrxmultilive.widget.YRP2PPlayerController

class YRP2PMultiPlayerComponent : YRBaseMultiPlayerComponent() {
    private val TAG = YRP2PMultiPlayerComponent::class.java.simpleName

    override fun attachPlayerView(containerView: LinearLayout, deviceId: String) {
        YRLog.e(getLogTag(TAG, deviceId), "-->> attachPlayerView ")
        val device = getDevice(deviceId) ?: return
        // The player is looked up by the uuid of the device found for deviceId, so a missing
        // device or player leaves the container untouched.
        val playerView = YRP2PPlayerController.getPlayer(device.uuid)?.createPlayerView()
        if (playerView != null) {
            // An Android View can have only one parent, and addView throws if it already has one,
            // so the view is taken from its previous container first.
            if (playerView.parent != null) {
                val viewGroup = playerView.parent as ViewGroup
                viewGroup.removeView(playerView)
            }
            containerView.addView(playerView)
        }
    }

    override fun detachPlayerView(containerView: LinearLayout, deviceId: String) {
        YRLog.e(getLogTag(TAG, deviceId), "-->> detachPlayerView ")
        containerView.removeAllViews()
    }

    override fun release() {
        super.release()
        YRP2PPlayerController.clearPlayers()
    }

    override fun setDevices(devices: List<MultiPlatformDevice>) {
        super.setDevices(devices.filter {
            //把所有是webrtc 的设备排除
            !YRMultiHelper.checkIsWebRTCDevice(it)
        }.toMutableList())

        //生成p2p 播放的摄像头 索引
        //1.收集设备的 puuid 列表
        val pUuidList = devices.filter {
            (YRMultiHelper.parseParamForDevicePuuid(it).length > 0  && YRMultiHelper.parseParamForDevicePuuid(it).length>1)
        }.map {
            YRMultiHelper.parseParamForDevicePuuid(it)
        }
        //2.按 puuid 为列表中的设备 生成 ”uuid : 排序index“
        val devicePlayIndexMap = mutableMapOf<String, Int>()
        // Devices sharing a puuid are numbered in list order; for A, B, C where A and C share
        // puuid P, A maps to 0 and C to 1. A repeated puuid reruns the same loop and writes the
        // same indices again.
        pUuidList.forEach { pUuid ->
            var tmpIndex = 0
            devices.forEach {
                if (YRMultiHelper.parseParamForDevicePuuid(it) == pUuid) {
                    devicePlayIndexMap[it.uuid] = tmpIndex
                    tmpIndex++
                }
            }
        }
        YRLog.e(TAG, "-->> setDevices pUuidList $pUuidList devicePlayIndexMap $devicePlayIndexMap}")
        // Players are created only for uuids that have none yet, so calling setDevices again keeps
        // existing players.
        devices.filter {
            it.uuid.length > 0 && !YRP2PPlayerController.checkPlayerExist(it.uuid)
        }.forEach {
            // If no application is available, no player is created for that device.
            YRActivityManager.getApplication()?.apply {
                val playerView = YRP2PPlayer()
                playerView.initView(
                    this,
                    it.uuid,
                    it.productId,
                    DataFormatUtil.parseParamAsInt(devicePlayIndexMap, it.uuid)
                )
                YRP2PPlayerController.addPlayer(it.uuid, playerView)
            }
        }
    }


    override fun startPlayer(deviceId: String, scene: String, callback: (Boolean) -> Unit) {
        YRP2PPlayerController.getPlayer(deviceId)
            ?.startPlayer(scene) {
                callback(it)
            }
    }

    override fun startRecord(deviceId: String, callback: (Boolean) -> Unit) {

        // Recording state is marked on and its time reset before the player starts, and the
        // player's result is stored as the recording path that stopRecord later saves.
        updateDeviceControlRecordStatus(deviceId,true)
        updateDeviceControlRecordTime(deviceId,0)
        YRP2PPlayerController.getPlayer(deviceId)
            ?.startRecord(deviceId) {
                updateDeviceControlRecordPath(deviceId,it)
                callback(true)
            }
    }

    override fun startScreenShot(deviceId: String, isSync: Boolean, callback: (Boolean) -> Unit) {
        YRP2PPlayerController.getPlayer(deviceId)
            ?.startScreenShot(deviceId) { path ->
                if (!isSync) {
                    callback(path.isNotEmpty())
                } else {
                    //延后保存快照
                    mainThread(500) {
                        savePlayerMediaFile(deviceId, path, false, callback)
                    }
                }
            }
    }

    override fun stopPlayer(deviceId: String, scene: String, callback: (Boolean) -> Unit) {
        // Forced off so the mic and speaker flags stay off even if the player reports failure.
        switchMicAndSpeaker(deviceId, false, false, true){}
        stopRecord(deviceId){}
        logDeviceControlConfigure()

        YRP2PPlayerController.getPlayer(deviceId)
            ?.stopPlayer(scene, callback)
    }


    override fun stopRecord(deviceId: String, callback: (Boolean) -> Unit) {
        YRLog.e(TAG, "-->> stopRecord deviceId $deviceId isRecording ${checkDeviceControlRecordOn(deviceId)}")

        // Stopping when not recording succeeds at once without calling the player.
        if (!checkDeviceControlRecordOn(deviceId)) {
            callback(true)
            return
        }

        // The flag is cleared before the player call, so a second stop returns early.
        updateDeviceControlRecordStatus(deviceId,false)
        YRP2PPlayerController.getPlayer(deviceId)
            ?.stopRecord(deviceId) {
                val deviceControlRecordPath = getDeviceControlRecordPath(deviceId)
                if (deviceControlRecordPath.isNotEmpty()){
                    mainThread(500) {
                        savePlayerMediaFile(deviceId, deviceControlRecordPath,true, callback)
                    }
                }else{
                    callback(false)
                }

            }
    }

    override fun switchMicAndSpeaker(
        deviceId: String,
        speakerStatus:Boolean,
        micStatus: Boolean,
        force: Boolean,
        callback: (Boolean) -> Unit
    ) {
        logDeviceControlConfigure()

        // The previous flags are kept so a failed change can be rolled back.
        val tempMicStatus = checkDeviceControlMicOn(deviceId)
        val tempSpeakerStatus = checkDeviceControlSpeakerOn(deviceId)

        updateDeviceControlMicStatus(deviceId,micStatus)
        updateDeviceControlSpeakerStatus(deviceId, speakerStatus)

        YRP2PPlayerController.getPlayer(deviceId)
            ?.switchMicAndSpeaker(deviceId,speakerStatus,micStatus, false) {
                // Unless forced, a failure restores the old flags; for example, with the mic on
                // and a request to turn it off failing, the mic is recorded as on again.
                if (!force && !it) {
                    updateDeviceControlMicStatus(deviceId,tempMicStatus)
                    updateDeviceControlSpeakerStatus(deviceId, tempSpeakerStatus)
                }
                callback(it)
            }
    }


}
