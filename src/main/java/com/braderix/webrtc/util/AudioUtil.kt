/*
 * Keeps call audio routed between the loudspeaker and a wired or Bluetooth headset, holding the
 * opened flag, the source flag and the device mode as shared singleton state. Headset broadcasts
 * and the registered device callback feed updateDeviceMode, which stores the mode and calls
 * resumeAudio. resumeAudio either reapplies openAudio with the stored source flag or runs
 * closeAudio. openAudio picks speaker or headset from the mode, then turns Bluetooth SCO on only
 * when a Bluetooth headset is active and this side sends audio. AudioManager changes run through
 * runWithAudioManager, which logs and swallows any failure.
 */
package com.braderix.webrtc.util

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import com.mivizo.logger.YRLog
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 音频通道切换工具类
 * 手机 / 耳机
 */

@SuppressLint("MissingPermission")
object AudioUtil {

    private val TAG = AudioUtil::class.java.simpleName + ""

    /** 是否已开启音频 */
    private var audioOpened = false

    /** 是否作为音频源 */
    private var audioIsSource = false

    private var deviceMode = 0 // 0 none 1 wired 2 blue teeth

    /**
     * When non-empty, getActiveDeviceName returns this instead of reading the audio devices, which
     * also changes which devices getOtherDevices leaves out.
     */
    var productNameOverride = ""

    /**
     * The manager, callback, listener and executor below are set together by
     * addAudioDeviceCallback and cleared together by releaseAudioDeviceCallback.
     */
    private var deviceCallbackManager: AudioManager? = null
    private var deviceCallback: AudioDeviceCallback? = null
    private var modeChangedListener: AudioManager.OnModeChangedListener? = null
    private var modeChangedExecutor: ExecutorService? = null

    /**
     * Unregisters from the manager stored at registration time, shuts down the executor and nulls
     * all four fields; returns at once if no manager was stored.
     */
    private fun releaseAudioDeviceCallback() {
        val audioManager = deviceCallbackManager ?: return
        if (supportsAudioDeviceApi()) deviceCallback?.let { audioManager.unregisterAudioDeviceCallback(it) }
        if (supportsModeChangeListener()) modeChangedListener?.let { audioManager.removeOnModeChangedListener(it) }
        modeChangedExecutor?.shutdown()
        deviceCallbackManager = null
        deviceCallback = null
        modeChangedListener = null
        modeChangedExecutor = null
    }

    fun openAudio(context: Context, isSource: Boolean, isResume: Boolean = false) {
        // A resume keeps the flags stored by the earlier call, so resumeAudio can reapply routing
        // without knowing the source role.
        if (!isResume) {
            audioOpened = true
            audioIsSource = isSource
        }
        runWithAudioManager(context) { audioManager ->
            if (deviceMode == 1 || deviceMode == 2) {
                changeToHeadset(context)
            } else {
                changeToSpeaker(context)
            }
            val isBluetoothHeadset = isBluetoothHeadsetActive(context)
            YRLog.e(TAG, "-->> openAudio audioDeviceMode $deviceMode isBluetoothHeadset $isBluetoothHeadset audioIsSource $audioIsSource ")
            // SCO is started only when this side sends audio over an active Bluetooth headset; in
            // every other case it is stopped, for example after the headset leaves and deviceMode
            // drops to 0.
            if (isBluetoothHeadset && audioIsSource) {
                audioManager.startBluetoothSco()
                audioManager.isBluetoothScoOn = true
            } else {
                audioManager.isBluetoothScoOn = false
                audioManager.stopBluetoothSco()
            }
        }
    }

    /**
     * Runs after each device mode change, so the new route takes effect at once.
     */
    fun resumeAudio(context: Context) {
        YRLog.e(TAG, "-->> resumeAudio audioIsOpen $audioOpened ")
        if (audioOpened) {
            openAudio(context, audioIsSource, true)
        } else {
            closeAudio(context)
        }
    }

    /**
     * Does nothing when no AudioManager is available, and any exception from the block is logged
     * rather than thrown, so callers cannot tell whether the change was applied.
     */
    private fun runWithAudioManager(context: Context, block: (AudioManager) -> Unit) {
        getAudioManager(context)?.let {
            try {
                block(it)
            } catch (e: Exception) {
                YRLog.e(TAG, "-->> runWithAudioManager e: \n${e.message}")
                e.printStackTrace()
            }
        }
    }

    /**
     * The comparison is strict, so a check against LOLLIPOP_MR1 (22) passes only from SDK 23, and
     * one against R (30) only from 31.
     */
    private fun isSdkAtLeast(sdkVersion: Int) = Build.VERSION.SDK_INT > sdkVersion

    /**
     * Each call replaces the device callback and, from API 31, the mode listener and its executor
     * registered by the previous call.
     */
    fun addAudioDeviceCallback(context: Context) {
        if (supportsAudioDeviceApi()) {
            runWithAudioManager(context) { audioManager ->
                releaseAudioDeviceCallback()
                deviceCallbackManager = audioManager
                audioManager.registerAudioDeviceCallback(object :
                    AudioDeviceCallback() {
                    override fun onAudioDevicesAdded(addedDevices: Array<AudioDeviceInfo>?) {
                        super.onAudioDevicesAdded(addedDevices)
                        logAudioDevices(getAudioDevices(context), "onAudioDevicesAdded all")
                        logAudioDevices(addedDevices?.toList(), "onAudioDevicesAdded")
                        // Both hooks recompute the mode from the current devices and the wired
                        // state and hand it to updateDeviceMode, which reapplies routing.
                        updateDeviceMode(context, hasHeadsetInput(context), isWiredHeadsetConnected(context))
                    }

                    override fun onAudioDevicesRemoved(removedDevices: Array<AudioDeviceInfo>?) {
                        super.onAudioDevicesRemoved(removedDevices)
                        logAudioDevices(getAudioDevices(context), "onAudioDevicesRemoved all")
                        logAudioDevices(removedDevices?.toList(), "onAudioDevicesRemoved")
                        updateDeviceMode(context, hasHeadsetInput(context), isWiredHeadsetConnected(context))
                    }
                }.also { deviceCallback = it }, null)
                if (supportsModeChangeListener()) {
                    // The listener only logs the new mode; its single-thread executor is stored so
                    // the release step can shut it down.
                    audioManager.addOnModeChangedListener(
                        Executors.newSingleThreadExecutor().also { modeChangedExecutor = it },
                        AudioManager.OnModeChangedListener { mode -> YRLog.e(TAG, "-->> onModeChanged mode $mode") }
                            .also { modeChangedListener = it }
                    )
                }
            }
        }
    }

    private fun supportsAudioDeviceApi(): Boolean = isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP_MR1)

    fun supportsModeChangeListener(): Boolean = isSdkAtLeast(Build.VERSION_CODES.R)

    /**
     * Passes only from SDK 33, where the BLE broadcast type is checked.
     */
    private fun supportsApi32(): Boolean = isSdkAtLeast(Build.VERSION_CODES.S_V2)

    fun changeToHeadset(context: Context) =
        runWithAudioManager(context) { audioManager ->
            audioManager.mode = if (audioIsSource) AudioManager.MODE_IN_COMMUNICATION else AudioManager.MODE_NORMAL
            audioManager.isSpeakerphoneOn = false
        }

    fun changeToSpeaker(context: Context) =
        runWithAudioManager(context) { audioManager ->
            audioManager.mode = if (audioIsSource) AudioManager.MODE_IN_COMMUNICATION else AudioManager.MODE_NORMAL
            audioManager.isSpeakerphoneOn = true
        }

    /**
     * Bluetooth A2DP and SCO count on every SDK, BLE headset and speaker only above SDK 30, and
     * BLE broadcast only above SDK 32.
     */
    private fun isHeadsetDeviceType(deviceType: Int): Boolean {
        var isHeadset = false
        if (supportsApi32()) {
            isHeadset = deviceType == AudioDeviceInfo.TYPE_BLE_BROADCAST
        }
        if (supportsModeChangeListener()) {
            isHeadset = isHeadset
                    || deviceType == AudioDeviceInfo.TYPE_BLE_HEADSET
                    || deviceType == AudioDeviceInfo.TYPE_BLE_SPEAKER
        }
        isHeadset = isHeadset
                || deviceType == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                || deviceType == AudioDeviceInfo.TYPE_BLUETOOTH_SCO

        return isHeadset
    }

    /**
     * Both conditions must hold: a mode of 2 with A2DP reported off gives false, which keeps SCO
     * stopped in openAudio.
     */
    fun isBluetoothHeadsetActive(context: Context): Boolean = isBluetoothA2dpEnabled(context) && deviceMode == 2

    /**
     * Used by getDeviceProductName to pick a built-in or telephony device's name when several
     * devices exist.
     */
    private fun isPreferredInputType(deviceType: Int): Boolean =
        deviceType == AudioDeviceInfo.TYPE_BUILTIN_MIC
                || deviceType == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
                || deviceType == AudioDeviceInfo.TYPE_TELEPHONY

    /**
     * Looks only at output devices whose name differs from the active device name; with one or no
     * output, or below SDK 23, getOtherDevices gives null and this returns false.
     */
    fun hasHeadsetInput(context: Context): Boolean {
        var hasInput = false
        if (supportsAudioDeviceApi()) {
            hasInput = getOtherDevices(context, AudioManager.GET_DEVICES_OUTPUTS)?.any {
                isHeadsetDeviceType(it.type)
            } ?: false
        }
        return hasInput
    }

    /**
     * Only stops Bluetooth SCO; the speaker and call mode set by openAudio stay as they are.
     */
    fun closeAudio(context: Context, isResume: Boolean = false) {
        if (!isResume) {
            audioOpened = false
            audioIsSource = false
        }
        runWithAudioManager(context) { audioManager ->
            YRLog.e(TAG, "-->> closeAudio $deviceMode ")
            audioManager.isBluetoothScoOn = false
            audioManager.stopBluetoothSco()
        }
    }

    private fun getDeviceProductName(context: Context): String =
        if (supportsAudioDeviceApi()) {
            val audioDevices = getAudioDevices(context)
            // With several devices, take the name of a built-in or telephony device
            if (audioDevices.size > 1) {
                // If no device matches, the template renders the null name as the text null.
                val devicesInProductName = audioDevices.find { isPreferredInputType(it.type) }?.productName
                "$devicesInProductName"
            } else {
                val devicesInProductName = audioDevices.firstOrNull()?.productName
                "$devicesInProductName"
            }
        } else ""

    /**
     * Returns an empty list below SDK 23 or when no AudioManager can be obtained.
     */
    fun getAudioDevices(context: Context, flags: Int = AudioManager.GET_DEVICES_ALL): List<AudioDeviceInfo> =
        if (supportsAudioDeviceApi()) (getAudioManager(context)?.getDevices(flags)
            ?: arrayOf()).toList() else emptyList()

    /**
     * A failed lookup or cast is logged and becomes null, which callers treat as no audio manager.
     */
    fun getAudioManager(context: Context): AudioManager? {
        return try {
            context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        } catch (e: Exception) {
            YRLog.e(TAG, "-->> getAudioManager e: \n${e.message}")
            e.printStackTrace()
            null
        }
    }

    fun getActiveDeviceName(context: Context): String {
        return if (productNameOverride.isNotEmpty()) {
            productNameOverride
        } else getDeviceProductName(context)
    }

    /**
     * Queries the device list again for the filter and recomputes the active name for each device;
     * returns null when there is at most one device.
     */
    private fun getOtherDevices(context: Context, flags: Int = AudioManager.GET_DEVICES_ALL): List<AudioDeviceInfo>? =
        if (supportsAudioDeviceApi()) {
            if (getAudioDevices(context, flags).size > 1) {
                getAudioDevices(context, flags).filter {
                    it.productName != getActiveDeviceName(context)
                }.toList()
            } else null
        } else null

    /**
     * Logs one line per device with its id, name, type and direction; a null list logs nothing.
     */
    private fun logAudioDevices(devices: List<AudioDeviceInfo>?, callbackType: String) {
        if (supportsAudioDeviceApi()) {
            devices?.forEach {
                YRLog.e(
                    TAG,
                    buildString {
                        append("-->> $callbackType audio device id ${it.id}")
                        append(" productName ${it.productName}")
                        append(" type ${it.type}")
                        append(" isSink ${it.isSink}")
                        append(" isSource ${it.isSource}")
                    }
                )
            }
        }
    }


    /**
     * Bluetooth wins when both flags are set: (true, true) gives 2, (false, true) gives 1, (false,
     * false) gives 0. Each call ends in resumeAudio, so routing follows every change.
     */
    fun updateDeviceMode(context: Context, bluetoothHeadset: Boolean, wiredHeadset: Boolean) {
        if (bluetoothHeadset || wiredHeadset) {
            deviceMode = if (bluetoothHeadset) 2 else 1
        } else {
            deviceMode = 0
        }
        resumeAudio(context)
    }


    @SuppressLint("MissingPermission")
    private fun isBluetoothA2dpEnabled(context: Context): Boolean {
        return try {
            (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).isBluetoothA2dpOn
        } catch (e: Exception) {
            YRLog.e(TAG, "-->> isWiredHeadsetOn e: \n${e.message}")
            e.printStackTrace()
            false
        }
    }

    /**
     * Any failure reading the wired headset state counts as not connected.
     */
    fun isWiredHeadsetConnected(context: Context): Boolean {
        return try {
            (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).isWiredHeadsetOn
        } catch (e: Exception) {
            YRLog.e(TAG, "-->> isWiredHeadsetOn e: \n${e.message}")
            e.printStackTrace()
            false
        }
    }
}
