/*
 * Plays one audio file path at a time through a single MediaPlayer and reports play state,
 * progress as a 0..1 fraction, and audio focus loss to one listener. startPlaying releases any
 * earlier player, prepares a new one asynchronously, starts it and the progress timer once
 * prepared, then requests music-stream focus. Pause, resume and stop switch the timer off or on
 * and notify the listener. Completion goes through stopPlaying, which abandons focus and resets
 * the player without releasing it.
 */
package com.calverex.smart.camera.audiomanager.player

import android.content.Context
import android.media.AudioManager
import android.media.AudioManager.AUDIOFOCUS_GAIN
import android.media.AudioManager.AUDIOFOCUS_LOSS
import android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
import android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK
import android.media.AudioManager.OnAudioFocusChangeListener
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import com.calverex.smart.android.common.utils.L
import java.util.Timer
import java.util.TimerTask

class AudioPlayer(private val context: Context) : IAudioPlayer {
    var player: MediaPlayer? = null
    var progressTimer: Timer? = null

    /**
     * Progress reads are posted here, so the player is queried and the listener is called on the
     * main thread, not on the Timer thread.
     */
    var mainHandler = Handler(Looper.getMainLooper())
    //播放状况 监听
    var playStateChangeListener: PlayStateChangeListener? = null

    private var mAudioManager: AudioManager? = null

    /**
     * 关闭进度 定时器
     */
    private fun turnOffMonitoringProgress() {
        L.i(TAG, "turnOffMonitoringProgress")
        progressTimer?.cancel()
        progressTimer = null

    }

    /**
     * Only full and transient loss reach the listener, and only while playing; gain and duck are
     * just logged, and this class never pauses itself.
     */
    private val onAudioFocusChangeListener =  OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AUDIOFOCUS_GAIN -> L.i(TAG,"AUDIOFOCUS_GAIN")
            AUDIOFOCUS_LOSS -> {
                L.i(TAG,"AUDIOFOCUS_LOSS")
                if (isPlaying()) {
                    playStateChangeListener?.onAudioFocusLoss()
                }
            }
            AUDIOFOCUS_LOSS_TRANSIENT -> {
                L.i(TAG,"AUDIOFOCUS_LOSS_TRANSIENT")
                if (isPlaying()) {
                    playStateChangeListener?.onAudioFocusLoss()
                }
            }
            AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> L.i(TAG,"AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK")
        }


    }

    /**
     * Each call builds a new Timer that first fires at once and then every 30 ms.
     */
    private fun turnOnMonitoringProgress() {
        L.i(TAG, "turnOnMonitoringProgress")
        val timerTask: TimerTask = object : TimerTask() {
            override fun run() {
                player?.let { player->
                    mainHandler.post {
                        if (isPlaying()) {
                            // Fraction of elapsed time, e.g. position 15000 ms of duration 60000
                            // ms gives 0.25.
                            var progress = player.currentPosition.toFloat() / player.duration
                            playStateChangeListener?.onProgressChange(progress)
                            L.i(TAG, "playingProgressUpdate: $progress")
                        }

                    }
                }
            }
        }

        progressTimer = Timer()
        progressTimer?.schedule(timerTask, 0, 30)
    }

    override fun isPlaying(): Boolean {
        return player != null && player!!.isPlaying

    }

    override fun pausePlaying() {
        L.i(TAG, "pausePlaying")
        try {
            player?.pause()
            // The listener is told playback stopped even when no player exists.
            playStateChangeListener?.onPlayStateChange(false)
            turnOffMonitoringProgress()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun resumePlaying() {
        L.i(TAG, "resumePlaying")
        try {
            player?.start()
            turnOnMonitoringProgress()
            playStateChangeListener?.onPlayStateChange(true)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun seekTo(progress: Float) {
        // The range check truncates to whole percent, so 1.005 becomes 100 and passes, and 0.5 on
        // a 200000 ms track seeks to 100000 ms.
        val percent = (progress * 100).toInt()
        if (percent < 0 || percent > 100) {
            L.i(TAG, "progress is not between 0 and 1")
            return
        }

        player?.let {
            val msec = (it.duration * progress).toInt()
            L.i(TAG, "seekTo: $progress, msec:$msec, duration:${it.duration}")
            it.seekTo(msec)
        }

    }

    override fun startPlaying(filePath: String?): Boolean {
        return startPlaying(filePath, null, null)
    }

    override fun stopPlaying() {
        L.i(TAG, "stopPlaying")
        mAudioManager?.abandonAudioFocus(onAudioFocusChangeListener)
        try {
            player?.stop()
            // Reset returns the player to idle but keeps the instance; the next startPlaying
            // releases it.
            player?.reset()
            playStateChangeListener?.onPlayStateChange(false)
            turnOffMonitoringProgress()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     *
     * @return true local url start to play
     */
    fun startPlaying(filePath: String?,
                     success:(()->Unit)?,
                     failure:((String,String)->Unit)?
    ):Boolean {

        L.i(TAG, "startPlaying: $filePath")
        if (filePath.isNullOrEmpty()) {
            return false
        }

        try {
            // Any previous player is released and its progress timer stopped before a new
            // MediaPlayer replaces it.
            turnOffMonitoringProgress()
            player?.release()
            player = MediaPlayer()
            player?.setDataSource(filePath)
            player?.prepareAsync()
            // The success callback runs before start, and the timer only begins once preparation
            // finishes.
            player?.setOnPreparedListener { mp: MediaPlayer? ->
                L.i(TAG, "startPlaying prepared")
                success?.invoke()
                mp?.start()
                turnOnMonitoringProgress()
            }

            //播放完成
            player?.setOnCompletionListener {
                L.i(TAG, "startPlaying onComplete")
               // Routing through stopPlaying abandons focus, stops the timer and reports not
               // playing.
               stopPlaying()
            }

            //播放失败
            player?.setOnErrorListener { mp, what, extra ->
                L.i(TAG, "play error, what:$what, extra:$extra")
                // Codes are passed as strings; returning true marks the error handled, so
                // MediaPlayer does not also call the completion listener.
                failure?.invoke(what.toString(),extra.toString())
                turnOffMonitoringProgress()
                mAudioManager?.abandonAudioFocus(onAudioFocusChangeListener)
                mp?.reset()
                true
            }

            // Playing is reported here, before preparation has finished.
            playStateChangeListener?.onPlayStateChange(true)

        } catch (e: Exception) {
            e.printStackTrace()
            // On failure no audio focus is requested.
            return false
        }

        if (mAudioManager == null) {
            mAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }


        // The focus request result is ignored, and true is returned although playback has not
        // started yet.
        mAudioManager?.requestAudioFocus(onAudioFocusChangeListener,AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN)


        return true
    }

    /**
     * Progress arrives on the main thread; onPlayStateChange is called directly from the player's
     * control methods.
     */
    interface PlayStateChangeListener {
        fun onPlayStateChange(isPlay: Boolean)
        fun onProgressChange(progress: Float)
        fun onAudioFocusLoss()
    }

    companion object {
        const val TAG = "AudioPlayer"
    }
}
