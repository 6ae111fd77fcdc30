/*
 * Adapts React Native view-manager calls onto a YRRNWebRTCPlayer. Each method reads optional keys
 * from a ReadableMap, falls back to empty strings or false, and forwards the values to the player.
 * The lifecycle runs through createView, then setDeviceInfo (initPlayer), then startPlayer
 * (attach, then start), then detachView (detach, then stop) and finally releaseView (remove
 * listeners). The recording, screenshot and audio methods pass the player's async result on to the
 * caller's callback.
 */
package com.braderix.rnwebrtcplayer

import android.content.pm.ActivityInfo
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.mivizo.base.utils.YRActivityManager

class YRRNWebRTCPlayerViewManagerImpl {

    companion object

    fun createView(context: ThemedReactContext): YRRNWebRTCPlayer {
        return YRRNWebRTCPlayer(context)
    }

    /**
     * 释放控件
     */
    fun releaseView(view: YRRNWebRTCPlayer) {
        view.removeListeners()
    }

    /**
     * 移除控件
     */
    fun detachView(view: YRRNWebRTCPlayer) {
        view.detachView()
        // The stop result is ignored by passing an empty callback.
        view.stopPlayer(callback = {})
    }

    /**
     * 初始化设备
     */
    fun setDeviceInfo(view: YRRNWebRTCPlayer, params: ReadableMap?) {
        // A null map, a missing key or a null value all become "", so initPlayer always receives
        // non-null strings.
        val deviceId = if (params?.hasKey("deviceId") == true) params.getString("deviceId") ?: "" else ""
        val model = if (params?.hasKey("model") == true) params.getString("model") ?: "" else ""
        view.initPlayer(deviceId, model)
    }

    /**
     * 设置屏幕方向
     */
    fun setOrientation(view: YRRNWebRTCPlayer, params: ReadableMap?, callback: Function1<Boolean?, Unit>) {
        // Only an explicit true under "landSpace" selects landscape; a null map or a missing key
        // means portrait.
        val isLandscape = params?.let { if (params.hasKey("landSpace")) params.getBoolean("landSpace") else false } ?: false
        if (isLandscape) {
            // If there is no current activity, the orientation request is skipped without error.
            YRActivityManager.getCurrentActivity()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            YRActivityManager.getCurrentActivity()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Reports true in both branches, even when no activity was found.
        callback.invoke(true)
    }

    /**
     * 开始播放
     */
    fun startPlayer(view: YRRNWebRTCPlayer) {
        // The view is attached before playback starts, just as detachView detaches before
        // stopping.
        view.attachView()
        view.startPlayer(callback = {})
    }

    /**
     * 开始录制本地视频
     */
    fun startRecording(view: YRRNWebRTCPlayer, callback: Function1<String?, Unit>) {
        view.startRecording { result -> callback.invoke(result) }
    }

    /**
     * 截屏
     */
    fun startScreenShot(view: YRRNWebRTCPlayer, callback: Function1<String?, Unit>) {
        view.startScreenShot { result -> callback.invoke(result) }
    }

    /**
     * 停止录制
     */
    fun stopRecording(view: YRRNWebRTCPlayer, callback: Function1<String?, Unit>) {
        view.stopRecording {
            callback.invoke(it)
        }
    }

    /**
     * 单独开启对讲
     */
    fun talkSwitch(view: YRRNWebRTCPlayer, params: ReadableMap?, callback: Function1<Boolean?, Unit>) {
        val isVideo = params?.let { if (params.hasKey("speaker")) params.getBoolean("speaker") else false } ?: false
        // The "speaker" flag is passed as both arguments, e.g. speaker=true gives
        // talkAndWaveOut(true, true).
        view.talkAndWaveOut(isVideo, isVideo) { callback.invoke(it) }
    }

    /**
     * 单独开启语音输出
     */
    fun waveoutSwitch(view: YRRNWebRTCPlayer, params: ReadableMap?, callback: Function1<Boolean?, Unit>) {
        val isVideo = params?.let { if (params.hasKey("speaker")) params.getBoolean("speaker") else false } ?: false
        val isAudio = params?.let { if (params.hasKey("mic")) params.getBoolean("mic") else false } ?: false
        // Both branches pass "speaker" first; "mic" alone picks the second argument, so
        // speaker=false, mic=true gives talkAndWaveOut(false, true).
        if (isAudio) {
            view.talkAndWaveOut(isVideo, true) { callback.invoke(it) }
        } else {
            view.talkAndWaveOut(isVideo, false) { callback.invoke(it) }
        }
    }
}
