/*
 * Sends playback, talk and device commands for a P2P player and reports each outcome through a
 * callback instead of a return value. Methods that drive the player first check the inherited
 * mediaPlayer and report false when it is null. sendAlarm is the longest path: it reads speaker
 * state with checkDeviceSpeakerState, stops talk and wave-out with talkAndWaveOut, checks again,
 * and only then sets the alarm. Device commands go through YRP2PDeviceCmdApi, whose codes are
 * judged by isSuccessCode.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.base.utils.mainThread
import com.mivizo.logger.xlog.XLogHelper
import com.dorbevo.sdk.device.bean.SpeakerInfo
import com.dorbevo.sdk.media.DorbevoMediaPlayer
import com.braderix.xplayer.p2p.YRP2PDeviceCmdApi
import com.braderix.xplayer.track.YREventTrackHelper
import com.braderix.xplayer.ui.viewmodel.YRP2PPlayerComponentViewModel
import com.braderix.xplayer.widget.P2PPlayerContainerView

class YRXP2PPlayerComponent(
    modelId: String, deviceId: String, verControl: Int,
    playerVM: YRP2PPlayerComponentViewModel, p2pPlayer: DorbevoMediaPlayer?, playerContainer: P2PPlayerContainerView?
) : YRP2PPlayerComponent(modelId, deviceId, verControl, playerVM, p2pPlayer, playerContainer) {
    private val tag3: String = YRXP2PPlayerComponent::class.java.simpleName

    /**
     * Reads the speaker state from the device; falls back to the given defaults when the query fails.
     */
    fun checkDeviceSpeakerState(
        defaultTalkOn: Boolean = false,
        defaultAlarmOn: Boolean = false,
        callback: (Boolean, Boolean) -> Unit
    ) {
        // The query is keyed by the inherited sessionToken, not by a device id.
        YRP2PDeviceCmdApi.getSpeakerInfo2(sessionToken) { code: Int, info: SpeakerInfo? ->
            if (YRP2PDeviceCmdApi.isSuccessCode(code)) {
                // A success code with a null info reports false for both flags, not the given
                // defaults.
                val talkSoundOpen = info?.talkSoundOpen ?: false
                val alarmSoundOpen = info?.alarmSoundOpen ?: false
                XLogHelper.e(tag3, "-->> checkSpeaker talkSoundOpen $talkSoundOpen alarmSoundOpen $alarmSoundOpen")
                callback.invoke(talkSoundOpen, alarmSoundOpen)
            } else {
                callback.invoke(defaultTalkOn, defaultAlarmOn)
            }
        }
    }

    fun seekPlayer(
        deviceId: String,
        timestamp: Long,
        callback: (Boolean) -> Unit
    ) {
        if (mediaPlayer == null) {
            callback.invoke(false)
            return
        }
        // The Long timestamp is narrowed to Int, so only its low 32 bits reach seek; the true sent
        // below means only that the seek call was made.
        mediaPlayer?.seek(timestamp.toInt())
        callback.invoke(true)
    }

    /**
     * The callback gets (command succeeded, alarm path taken): turning on gives true as the second
     * flag unless stopping talk failed, and turning off always gives false.
     */
    fun sendAlarm(
        deviceId: String,
        on: Boolean,
        callback: (Boolean, Boolean) -> Unit
    ) {
        if (on) {
            // If the query fails, talk is assumed on (true), so the stop-talk branch runs.
            checkDeviceSpeakerState(true, false) { isTalkOn, isAlarmOn ->
                if (isTalkOn || mediaPlayer?.isWaveout == true) {
                    // Talk and wave-out are stopped first, the alarm is sent once they are off
                    talkAndWaveOut(deviceId, false, false, true) { success ->
                        if (success) {
                            // Despite its name, this is the current wave-out state; it serves as
                            // the talk default for the recheck if that query fails.
                            val alarmOn = mediaPlayer?.isWaveout == true
                            checkDeviceSpeakerState(alarmOn, false) { talkStillOn, _ ->
                                if (talkStillOn || mediaPlayer?.isTalking == true || mediaPlayer?.isWaveout == true) {
                                    // Talk or wave-out is still active, so the alarm is not sent
                                    // and failure is reported.
                                    callback.invoke(false, true)
                                } else {
                                    // Only this path, where talk and wave-out were just stopped,
                                    // sends setAlarm through mainThread with 1500; the direct path
                                    // below sends it at once.
                                    mainThread(1500) {
                                        YRP2PDeviceCmdApi.setAlarm(deviceId, on) {
                                            callback.invoke(
                                                YRP2PDeviceCmdApi.isSuccessCode(
                                                    it
                                                ), true
                                            )
                                        }
                                    }
                                }
                            }
                        } else {
                            // talkAndWaveOut reports false only when mediaPlayer is null.
                            callback.invoke(false, false)
                        }
                    }
                } else {
                    YRP2PDeviceCmdApi.setAlarm(deviceId, on) {
                        callback.invoke(YRP2PDeviceCmdApi.isSuccessCode(it), true)
                    }
                }
            }
        } else {
            // Turning the alarm off skips every speaker check.
            YRP2PDeviceCmdApi.setAlarm(deviceId, on) {
                callback.invoke(YRP2PDeviceCmdApi.isSuccessCode(it), false)
            }
        }
    }

    fun sendCloseSleep(deviceId: String, callback: (Boolean) -> Unit) {
        // closeSleep already yields a Boolean, so it is passed on without isSuccessCode.
        YRP2PDeviceCmdApi.closeSleep(deviceId) {
            callback.invoke(it)
        }
    }

    fun sendWhiteLightSettingLevel(
        deviceId: String,
        level: Int,
        callback: (Boolean) -> Unit
    ) {
        // The level goes into a map under the key lightLevel, with no range check here.
        YRP2PDeviceCmdApi.setLightLevel(deviceId, mapOf("lightLevel" to level)) {
            callback.invoke(YRP2PDeviceCmdApi.isSuccessCode(it))
        }
    }

    fun sendWhiteLightSwitch(
        deviceId: String,
        on: Boolean,
        callback: (Boolean) -> Unit
    ) {
        YRP2PDeviceCmdApi.setLightPower(deviceId, on) {
            callback.invoke(YRP2PDeviceCmdApi.isSuccessCode(it))
        }
    }

    fun startLive(
        deviceId: String,
        modelType: Int,
        quality: Int,
        productType: Int,
        callback: (Boolean) -> Unit
    ) {
        if (mediaPlayer == null) {
            callback.invoke(false)
            return
        }
        YREventTrackHelper.trackDeviceType8(deviceId)
        // isSupportedType picks the Mh start call over the Dorbevo one; in both, a result of 0
        // counts as success.
        if (YRP2PDeviceCmdApi.isSupportedType(productType)) {
            mediaPlayer?.startMhLive(deviceId, 0, modelType, quality) {
                callback.invoke(it == 0)
            }
        } else {
            mediaPlayer?.startDorbevoLive(deviceId, 0, modelType, quality) {
                callback.invoke(it == 0)
            }
        }
    }

    fun startPlayback(
        deviceId: String,
        timeStamp: Long,
        modelType: Int,
        productType: Int,
        callback: (Boolean) -> Unit
    ) {
        if (mediaPlayer == null) {
            callback.invoke(false)
            return
        }
        // Playback posts a device track, whereas live uses trackDeviceType8.
        YREventTrackHelper.postDeviceTrack(deviceId)
        if (YRP2PDeviceCmdApi.isSupportedType(productType)) {
            // The Long timestamp is narrowed to Int here as well.
            mediaPlayer?.startMhSDPlayback(deviceId, 0, modelType, timeStamp.toInt()) {
                callback.invoke(it == 0)
            }
        } else {
            mediaPlayer?.startDorbevoSDPlayback(deviceId, 0, modelType, timeStamp.toInt()) {
                callback.invoke(it == 0)
            }
        }
    }

    fun switchTalkAndWaveOut(
        deviceId: String,
        enableSpeaker: Boolean,
        enableMic: Boolean,
        callback: (Boolean) -> Unit
    ) {
        // With force false, only the states that differ from the request are changed.
        talkAndWaveOut(deviceId, enableSpeaker, enableMic, false, callback)
    }

    /**
     * enableSpeaker drives talk and enableMic drives wave-out. With force true, both are applied
     * even if already in the requested state, e.g. enableSpeaker false with isTalking false still
     * calls stopTalk.
     */
    fun talkAndWaveOut(
        deviceId: String,
        enableSpeaker: Boolean,
        enableMic: Boolean,
        force: Boolean,
        callback: (Boolean) -> Unit
    ) {
        if (mediaPlayer == null) {
            callback.invoke(false)
            return
        }
        // updateAudio runs first on every call, with an empty callback, before any state
        // comparison.
        updateAudio(enableSpeaker, enableMic, "talk and waveout") {}
        if (force || mediaPlayer?.isTalking != enableSpeaker) {
            if (enableSpeaker) {
                // The startTalk result is ignored.
                mediaPlayer?.startTalk { }
            } else {
                mediaPlayer?.stopTalk()
            }
        }
        if (force || mediaPlayer?.isWaveout != enableMic) {
            mediaPlayer?.setWaveoutState(enableMic)
        }
        // True is reported whenever mediaPlayer exists, whatever startTalk or setWaveoutState did.
        callback.invoke(true)
    }
}
