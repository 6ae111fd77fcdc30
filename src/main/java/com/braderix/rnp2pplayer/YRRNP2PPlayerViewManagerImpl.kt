/*
 * Maps React Native view-manager calls onto a YRP2PPlayer view. Each method takes the view it acts
 * on and holds no state of its own. Parameters are read from an optional ReadableMap and given
 * fixed defaults when the map or the key is missing. Results from commands, recording and
 * snapshots go back to the caller through callbacks that are handed to the player.
 */
package com.braderix.rnp2pplayer

import android.content.pm.ActivityInfo
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.mivizo.base.utils.YRActivityManager

class YRRNP2PPlayerViewManagerImpl {

    companion object

    fun createViewInstance(context: ThemedReactContext): YRP2PPlayer {
        return YRP2PPlayer(context)
    }

    fun disposeView(view: YRP2PPlayer) {
        view.destroyPlayer()
    }

    fun pauseView(view: YRP2PPlayer) {
        view.stopPlayer()
    }

    fun connectDevice(view: YRP2PPlayer, params: ReadableMap?) {
        // A null map, a missing key or a null value all give an empty string, so initPlayer never
        // receives null ids.
        val deviceId = if (params?.hasKey("deviceId") == true) params.getString("deviceId") ?: "" else ""
        val model = if (params?.hasKey("model") == true) params.getString("model") ?: "" else ""
        view.initPlayer(deviceId, model)
    }

    fun setLandscape(view: YRP2PPlayer, params: ReadableMap?, callback: (Boolean) -> Unit) {
        // The key is spelled "landSpace". A null map or a missing key counts as false, so both {}
        // and {"landSpace": false} pick portrait.
        val isLandscape = params?.hasKey("landSpace") == true && params.getBoolean("landSpace")
        if (isLandscape) {
            // When there is no current activity, the orientation is left unchanged, but the
            // callback below still reports true.
            YRActivityManager.getCurrentActivity()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            YRActivityManager.getCurrentActivity()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        callback(true)
    }

    fun startPlayer(view: YRP2PPlayer) {
        view.startLive()
    }

    fun sendCommand(view: YRP2PPlayer, params: ReadableMap?, callback: (String) -> Unit) {
        // A null map becomes an empty map. The player's result is passed through toString before
        // it reaches the callback.
        val map = params?.toHashMap() ?: mapOf()
        view.startSingleVideo(map) { callback(it.toString()) }
    }

    fun startRecording(view: YRP2PPlayer, callback: (String) -> Unit) {
        view.startRecording {
            callback(it)
        }
    }

    fun startScreenShot(view: YRP2PPlayer, callback: (String) -> Unit) {
        view.takeSnapshot {
            callback(it)
        }
    }

    fun stopRecording(view: YRP2PPlayer, callback: (String) -> Unit) {
        view.stopRecording {
            callback(it)
        }
    }

    fun setSpeaker(view: YRP2PPlayer, params: ReadableMap?) {
        // A missing key turns the speaker off rather than leaving its state unchanged; setMic
        // below follows the same rule.
        val isSpeakerEnabled = if (params?.hasKey("speaker") == true) params.getBoolean("speaker") else false
        view.setSpeakerEnabled(isSpeakerEnabled)
    }

    fun setMic(view: YRP2PPlayer, params: ReadableMap?) {
        val isWaveoutOn = if (params?.hasKey("mic") == true) params.getBoolean("mic") else false
        view.setWaveoutOn(isWaveoutOn)
    }

}
