/*
 * Plays one album video through ThingMediaPlayer inside a ConstraintLayout, drawing decoded YUV
 * frames into a texture view and reporting progress and play state to an OnAlbumVideoViewListener.
 * Each attach to a window creates, registers and asynchronously prepares a player from the
 * MediaBean given to setData, and each detach unregisters and destroys it. The player's state
 * callbacks are the only writers of isPlaying, which gates startVideo, stopVideo, progress reports
 * and the controller fade. Frame callbacks post their view changes to the view's message queue.
 * The seek-bar hooks pause playback during a drag and resume it afterwards.
 */
package com.calverex.smart.album.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.fastjson.JSON
import com.calverex.smart.album.R
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.ipc.yuv.monitor.YUVMonitorTextureView
import com.calverex.smart.mediaplayer.ThingMediaPlayer
import com.calverex.smart.mediaplayer.bean.ThingRunningInfo
import com.calverex.smart.mediaplayer.bean.ThingVideoFrameInfo
import com.calverex.smart.mediaplayer.callback.MediaPlayerListener
import java.nio.ByteBuffer

class AlbumRoundVideoView : ConstraintLayout {

    /**
     * Total length used as the max in progress reports, truncated from MediaBean.duration; it
     * stays 0 until setData receives a non-null bean.
     */
    private var duration = 0
    /**
     * Written only by the player's state callbacks (true on RUNNING, false on COMPLETE or PAUSED),
     * never directly by startVideo or stopVideo.
     */
    private var isPlaying = false
    /**
     * Timestamp of the last frame seen, compared against each new frame so that repeated
     * timestamps send no extra progress report.
     */
    private var currentPosition: Long = 0
    /**
     * Set when a drag interrupts playback, so that onStopTrackingTouch knows to resume.
     */
    private var shouldRestorePlaying = false
    private var mCircleBg: ImageView? = null
    private var mgController: ImageView? = null
    private var mgVideoView: YUVMonitorTextureView? = null
    private var onAlbumVideoViewListener: OnAlbumVideoViewListener? = null
    private var mMediaPlayer: ThingMediaPlayer? = null
    private var mMediaBean: MediaBean? = null
    /**
     * Kept so a later state change or immersion change can cancel a fade that is still running.
     */
    private var mControllerViewAnimator: ViewPropertyAnimator? = null

    private val mediaPlayerListener: MediaPlayerListener = object : MediaPlayerListener {
        override fun onReceiveRunningInfo(runningInfo: ThingRunningInfo?) {
            L.i(TAG, "onReceiveRunningInfo=======:$runningInfo")
            runningInfo?.let {
                // ulError carries the player state code, matched against the MEDIA_STATE constants
                // below; unknown codes are ignored.
                when (it.ulError) {
                    MEDIA_STATE_PREPARED -> {
                        L.i(TAG, "=========Prepared=========")
                        // Posted so that the listener runs on the view's thread; it reports
                        // position 0 out of duration.
                        post(Runnable {
                            onAlbumVideoViewListener?.onProgressChanged(
                                0,
                                duration
                            )
                        })
                    }
                    MEDIA_STATE_COMPLETE -> {
                        isPlaying = false
                        L.i(TAG, "=========Complete=========")
                        // On completion the controller returns to full alpha with the stop
                        // drawable.
                        post(Runnable { setPlayerControllerState(true) })
                    }
                    MEDIA_STATE_PAUSED -> {
                        isPlaying = false
                        L.i(TAG, "=========Paused=========")
                    }
                    MEDIA_STATE_IDLE -> {
                        L.i(TAG, "=======IDLE=======")
                    }
                    MEDIA_STATE_INITIALIZED -> {
                        L.i(TAG, "=========Init=========")
                    }
                    MEDIA_STATE_PREPARING -> {
                        L.i(TAG, "=========Preparing=========")
                    }
                    MEDIA_STATE_RUNNING -> {
                        isPlaying = true
                        L.i(TAG, "=========Running=========")
                    }
                    else -> {
                    }
                }
            }
        }

        override fun onReceiveVideoFrame(
            y: ByteBuffer?,
            u: ByteBuffer?,
            v: ByteBuffer?,
            videoFrameInfo: ThingVideoFrameInfo?
        ) {
            if (videoFrameInfo == null) {
                return
            }
            // Rotate the view to match the angle reported for the frame
            val angle = videoFrameInfo.angle_.toFloat()
            val mirror = videoFrameInfo.mirror

            // Rotation is posted only when it differs from the angle already applied, so steady
            // frames cause no posts.
            if (mgVideoView?.rotation != angle) {
                L.i(
                    TAG,
                    "isMirror:" + mirror + ",current angle:" + angle
                )
                mgVideoView?.post(Runnable {
                    run {
                        mgVideoView?.rotation = angle
                    }
                })
            }
            // initMediaPlayer hides the video view, and the first frame that arrives makes it
            // visible again.
            if (mgVideoView?.visibility == View.GONE) {
                mgVideoView?.post(Runnable {
                    run {
                        mgVideoView?.visibility = View.VISIBLE
                    }
                })
            }
            // Frame buffers go straight to the texture view on the callback's thread, unlike the
            // posted rotation and visibility changes.
            mgVideoView?.updateFrameYUVData(
                y,
                u,
                v,
                videoFrameInfo.nWidth,
                videoFrameInfo.nHeight
            )
            // The frame timestamp serves as the position. For example, timestamp 1500 with
            // duration 10000 reports (1500, 10000) while playing; toInt truncates values beyond
            // the Int range.
            if (videoFrameInfo.timeStamp != currentPosition) {
                currentPosition = videoFrameInfo.timeStamp
                L.i(TAG, "currentPosition:$currentPosition, max:$duration")
                post {
                    // Checked when the posted runnable executes, so frames that are queued after a
                    // pause report nothing.
                    if (isPlaying()) {
                        onAlbumVideoViewListener?.onProgressChanged(
                            currentPosition.toInt(),
                            duration
                        )
                    }
                }
            }
        }
    }

    companion object {
        const val TAG = "AlbumRoundVideoView_TAG"
        private const val MEDIA_STATE_IDLE = 0
        private const val MEDIA_STATE_INITIALIZED = 1
        private const val MEDIA_STATE_PREPARING = 2
        private const val MEDIA_STATE_PREPARED = 3
        private const val MEDIA_STATE_RUNNING = 4
        private const val MEDIA_STATE_COMPLETE = 5
        private const val MEDIA_STATE_PAUSED = 6
    }

    /**
     * Every constructor inflates the same layout into this view and then wires the child views.
     */
    constructor(context: Context) : super(context) {
        View.inflate(getContext(), R.layout.view_camera_album_round_video, this)
        initVideoPlayer()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(getContext(), R.layout.view_camera_album_round_video, this)
        initVideoPlayer()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        View.inflate(getContext(), R.layout.view_camera_album_round_video, this)
        initVideoPlayer()
    }

    /**
     * The listener is removed before destruction, and the reference is cleared so that later safe
     * calls such as seekTo or pause do nothing.
     */
    private fun destroyMediaPlayer() {
        mMediaPlayer?.unRegesiterMediaPlayerListener(mediaPlayerListener)
        mMediaPlayer?.destroyMediaPlayer()
        mMediaPlayer = null
    }

    /**
     * Uses the MediaBean's URI path as the source, which is null if setData has not supplied a
     * bean. Preparation is asynchronous and finishes with the PREPARED callback.
     */
    private fun initMediaPlayer() {
        L.i(TAG, "initMediaPlayer")
        mgVideoView?.visibility = View.GONE
        mMediaPlayer = ThingMediaPlayer()
        mMediaPlayer?.createMediaPlayer()
        mMediaPlayer?.regesiterMediaPlayerListener(mediaPlayerListener)
        mMediaPlayer?.setDataSource(mMediaBean?.mediaUri?.path)
        mMediaPlayer?.asyncPrepare()
    }

    private fun initVideoPlayer() {
        mCircleBg = findViewById(R.id.video_circle_bg)
        mCircleBg?.setOnClickListener(OnClickListener {
            onAlbumVideoViewListener?.onClickVideoView()
        })

        mgController = findViewById(R.id.mg_controller)
        mgController?.setOnClickListener(OnClickListener {
            // The controller works as a play/pause toggle only at full alpha; while it is faded, a
            // tap is passed on as a click on this layout.
            if (mgController?.alpha != 1f) {
                performClick()
                return@OnClickListener
            }
            if (isPlaying()) {
                stopVideo()
            } else {
                startVideo()
            }
            onAlbumVideoViewListener?.onPlayStateChanged(isPlaying())
        })
        mgVideoView = findViewById(R.id.mg_video_view)
        mgVideoView?.setOnClickListener(OnClickListener { onAlbumVideoViewListener?.onClickVideoView() })
    }

    private fun resetVideoPlayerStatus() {
        L.i(TAG, "resetVideoPlayerStatus")
        seekTo(0)
    }

    private fun seekTo(msec: Int) {
        L.i(TAG, "seekTo: $msec")
        mMediaPlayer?.seekTo(msec)
    }

    /**
     * With true, any running fade is cancelled and the stop drawable is shown at full alpha. With
     * false, the start drawable is set and then faded to alpha 0 over 400 ms.
     */
    private fun setPlayerControllerState(isPause: Boolean) {
        L.i(TAG, "setPlayerControllerState isPause:$isPause")
        if (!isPause) {
            mgController?.setBackgroundResource(R.drawable.local_album_start)
            mControllerViewAnimator = mgController?.animate()?.alpha(0f)?.setDuration(400)
            mControllerViewAnimator?.run {
                this.start()
            }
        } else {
            mControllerViewAnimator?.run {
                this.cancel()
            }
            mgController?.alpha = 1f
            mgController?.setBackgroundResource(R.drawable.local_album_stop)
        }
    }

    /**
     * Skips the call when the player has already reported RUNNING; otherwise it starts the
     * controller fade before asking the player to play.
     */
    private fun startVideo() {
        if (isPlaying()) return
        L.i(TAG, "startVideo")
        setPlayerControllerState(false)
        mMediaPlayer?.startPlay()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        L.i(TAG, "onAttachedToWindow: ${mMediaBean?.name}")
        // Each attach builds a fresh player, so the bean must already be set for that player to
        // have a source.
        initMediaPlayer()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        L.i(TAG, "onDetachedFromWindow: ${mMediaBean?.name}")
        destroyMediaPlayer()
    }

    /**
     * Changes the controller only when the change is animated and the video is playing. Immersed
     * fades to 0 and not immersed fades to 1 over 300 ms. Other calls leave the controller as it
     * is.
     */
    fun onImmersionModeChanged(isImmersed: Boolean, isAnimate: Boolean) {
        L.i(TAG, "onImmersionModeChanged isImmersed:$isImmersed, isAnimate:$isAnimate")
        val alpha = if (isImmersed) 0f else 1f
        if (isAnimate) {
            if (isPlaying()) {
                mControllerViewAnimator?.run {
                    this.cancel()
                }
                mControllerViewAnimator = mgController?.animate()?.alpha(alpha)?.setDuration(300)
                mControllerViewAnimator?.run {
                    this.start()
                }
            }
        }
    }

    /**
     * The seek-bar value is passed unchanged to the player as milliseconds.
     */
    fun onProgressChanged(value: Int) {
        L.i(TAG, "onProgressChanged:$value")
        seekTo(value)
    }

    /**
     * Shows the controller and pauses the player only if it was running, and remembers that pause
     * for onStopTrackingTouch.
     */
    fun onStartTrackingTouch() {
        L.i(TAG, "onStartTrackingTouch")
        setPlayerControllerState(true)
        if (isPlaying()) {
            shouldRestorePlaying = true
            mMediaPlayer?.pause()
        }
    }

    fun onStopTrackingTouch() {
        L.i(TAG, "onStopTrackingTouch")
        if (shouldRestorePlaying) {
            setPlayerControllerState(false)
            shouldRestorePlaying = false
            // Playback resumes 100 ms after the drag ends, while the listener is told at once.
            postDelayed(Runnable { startVideo() }, 100)
            onAlbumVideoViewListener?.onStartVideoWhenStopTrackingTouch()
        }
    }

    /**
     * A null bean keeps the previous duration. The stop and seek to 0 then act on whatever player
     * exists, and do nothing before the first attach.
     */
    fun setData(mediaBean: MediaBean?) {
        L.i(TAG, "setData:" + JSON.toJSONString(mediaBean))
        mMediaBean = mediaBean
        if (mediaBean != null) {
            duration = mediaBean.duration.toInt()
        }
        stopVideo()
        resetVideoPlayerStatus()
    }

    fun setOnAlbumVideoViewListener(listener: OnAlbumVideoViewListener) {
        onAlbumVideoViewListener = listener
        L.i(TAG, "setOnAlbumVideoViewListener:" + listener.hashCode())
    }

    fun stopVideo() {
        if (!isPlaying()) return
        L.i(TAG, "stopVideo")
        setPlayerControllerState(true)
        mMediaPlayer?.pause()
    }

    /**
     * Reflects the last state the player reported, not whether a start or pause request is still
     * pending.
     */
    fun isPlaying(): Boolean {
        return isPlaying
    }

    /**
     * Only logs; it changes no playback state.
     */
    fun onActivityRestart() {
        L.i(TAG, "onActivityRestart: ${mMediaBean?.name}")
    }

    /**
     * Callbacks from the view to its host: taps on the video area, play toggles, progress as
     * (position, duration), and a resume after a drag.
     */
    interface OnAlbumVideoViewListener {
        fun onClickVideoView()
        fun onPlayStateChanged(isPlaying: Boolean)
        fun onProgressChanged(progress: Int, max: Int)
        fun onStartVideoWhenStopTrackingTouch()
    }

}
