/*
 * Turns playback commands into media key presses and volume steps on the music stream, and routes
 * audio between a Bluetooth A2DP device and the speaker. Callers use the single lazily built
 * instance. Every playback command goes through sendKeyEvent, and musicPlay and musicPlayPause
 * then call wakeupMusicApp. That method may queue a task on the I/O executor that starts a music
 * app and later sends play/pause. The isOpenMusicApp flag, shared with that task, stops a second
 * call from queuing another task while one is pending.
 */
package com.calverex.smart.messagepush.controller

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.KeyEvent
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.messagepush.utils.MusicUtils
import com.calverex.smart.messagepush.utils.NotifyUtils
import com.calverex.smart.messagepush.utils.connectBluetoothA2dp
import com.calverex.smart.messagepush.utils.disconnectBluetoothA2dp
import java.io.File
import java.util.concurrent.ExecutorService
import kotlin.LazyThreadSafetyMode

class AudioController {
    private val mContext: Context
    private val mAudioManager: AudioManager
    private val mPackageManager: PackageManager
    private var mWakeupThread: ExecutorService
    /**
     * Set before a wakeup task is queued, and cleared at each of that task's three return points.
     */
    private var isOpenMusicApp = false

    init {
        mContext = MicroContext.getApplication()
        mAudioManager = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        mPackageManager = mContext.packageManager

        mWakeupThread = ThreadEnv.ioExecutor()
    }

    companion object {
        // 获取AudioController的单例
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AudioController()
        }

        /**
         * Dispatches ACTION_DOWN and then ACTION_UP with the same code, so the receiver gets one
         * complete key press.
         */
        private fun sendKeyEvent(manager: AudioManager, keyCode: Int) {
            manager.let {
                it.dispatchMediaKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
                it.dispatchMediaKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
            }

        }
    }

    /**
     * Does nothing when music is already playing, a task is pending or the executor is shut down.
     * Otherwise the task waits 3000 ms and stops if playback began or the notification listener is
     * disabled. It then launches a music app, waits 3000 ms more and sends play/pause, about 6 s
     * after the call.
     */
    private fun wakeupMusicApp() {
        if (mAudioManager.isMusicActive || isOpenMusicApp) {

        } else if (!mWakeupThread.isShutdown) {
            isOpenMusicApp = true

            mWakeupThread.execute(Runnable {
                try {
                    Thread.sleep(3000)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

                if (mAudioManager.isMusicActive) {
                    isOpenMusicApp = false
                    return@Runnable
                }

                if (!NotifyUtils.isNotificationListenerEnabled()) {
                    isOpenMusicApp = false
                    return@Runnable
                }

                // A null launch intent or a failed startActivity is only printed, so the task
                // still reaches the second wait and the key event.
                val packageName = MusicUtils.getMusicAppName()
                if (!TextUtils.isEmpty(packageName)) {
                    try {
                        mContext.startActivity(mPackageManager.getLaunchIntentForPackage(packageName))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    val uri = Uri.fromFile(File(""))
                    intent.setDataAndType(uri, "audio/*")
                    val resolveInfoList = mPackageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)

                    if (resolveInfoList.size > 0) {
                        try {
                            mContext.startActivity(mPackageManager.getLaunchIntentForPackage(resolveInfoList[0].activityInfo.packageName))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }


                try {
                    Thread.sleep(3000)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                sendKeyEvent(mAudioManager, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)

                isOpenMusicApp = false
            })
        }
    }

    /**
     * 切换到耳机
     */
    fun changeToHeadSet(){
        L.d("MessagePush_TAG","changeToHeadSet")
        // From Android 12 (API 31) output moves through the A2DP helpers; older versions set the
        // audio mode and speakerphone flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Read before the switch, so the callback sends PLAY only if music was playing when
            // this was called. changeToSpeaker does the same around disconnectBluetoothA2dp.
            val isMusicActive = mAudioManager.isMusicActive
            connectBluetoothA2dp(mContext) {
                // 切换前在播放则恢复播放
                if (isMusicActive) {
                    sendKeyEvent(mAudioManager, KeyEvent.KEYCODE_MEDIA_PLAY)
                }
            }
        } else {
            val service = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            service?.mode = AudioManager.MODE_NORMAL
            service?.isSpeakerphoneOn = false
        }

    }

    /**
     * 切换到扬声器
     */
    fun changeToSpeaker(){
        L.d("MessagePush_TAG","changeToSpeaker")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val isMusicActive = mAudioManager.isMusicActive
            disconnectBluetoothA2dp(mContext) {
                // 切换前在播放则恢复播放
                if (isMusicActive) {
                    sendKeyEvent(mAudioManager, KeyEvent.KEYCODE_MEDIA_PLAY)
                }
            }
        } else {
            // Older versions use communication mode with the speakerphone on, the reverse of
            // changeToHeadSet.
            val service = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            service?.mode = AudioManager.MODE_IN_COMMUNICATION
            service?.isSpeakerphoneOn = true
        }
    }

    /**
     * 获取当前音量
     * @return
     */
    fun getCurrentVolume(): Int {
        // Both getters read STREAM_MUSIC, the stream that volumeUp and volumeDown step, so 7 of 15
        // means a bit under half volume.
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
    }

    /**
     * 获取最大音量
     * @return
     */
    fun getMaxVolume(): Int {
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    }

    /**
     * 是音乐正在播放中
     * @return
     */
    fun isMusicActive(): Boolean {
        return mAudioManager.isMusicActive
    }

    /**
     * 下首歌
     */
    fun musicNext() {
        sendKeyEvent(mAudioManager, KeyEvent.KEYCODE_MEDIA_NEXT)
    }

    /**
     * 暂停
     */
    fun musicPause() {
        sendKeyEvent(mAudioManager, KeyEvent.KEYCODE_MEDIA_PAUSE)
    }

    /**
     * 播放
     */
    fun musicPlay() {
        sendKeyEvent(mAudioManager, KeyEvent.KEYCODE_MEDIA_PLAY)
        // Called right after the key is sent: if nothing reports playback yet, a music app is
        // started in the background.
        wakeupMusicApp()
    }

    /**
     * 播放/暂停，快速切换
     */
    fun musicPlayPause() {
        sendKeyEvent(mAudioManager, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        wakeupMusicApp()
    }

    /**
     * 上一首歌
     */
    fun musicPrevious() {
        sendKeyEvent(mAudioManager, KeyEvent.KEYCODE_MEDIA_PREVIOUS)
    }

    /**
     * 停止
     */
    fun musicStop() {
        sendKeyEvent(mAudioManager, KeyEvent.KEYCODE_MEDIA_STOP)
    }

    /**
     * 音量调小一格
     */
    fun volumeDown() {
        // Moves one step on STREAM_MUSIC; FLAG_SHOW_UI shows the system volume panel, as in
        // volumeUp.
        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI)
    }

    /**
     * 音量调大一格
     */
    fun volumeUp() {
        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI)
    }
}
