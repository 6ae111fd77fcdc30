/*
 * Combines a video view, a cover image and a play/pause control button into one view that plays a
 * local album video. Callers set the source with setVideoURI and setData, then drive playback
 * through startVideo and stopVideo and the seek-bar hooks. While playing, a Timer posts position
 * updates to the listener every 16 ms. hasUri gates every cover and controller animation, and
 * resetVideoPlayerStatus returns the view to idle: cover shown, stop icon, position zero.
 */
package com.calverex.smart.ipc.localphotovideo.view

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewPropertyAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeView
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.LocalViewCameraAlbumVideoBinding
import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean
import java.util.Timer
import java.util.TimerTask

class LocalAlbumVideoView : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Gets progress and play-state updates, always on the UI thread, because they come from view
     * callbacks or posted Runnables.
     */
    private var onAlbumVideoViewListener: OnAlbumVideoViewListener? = null

    /**
     * True while the cover is fully shown. setPlayerViewVisibility(false) clears it when it fades
     * the cover, and resetVideoPlayerStatus sets it again.
     */
    private var isVideoCoverVisible = true

    companion object {
        private const val TAG = "AlbumVideoView"
    }

    private var mMediaBean: MediaContentBean? = null

    /**
     * A new Timer is made on each monitorProgress call. It is cancelled on detach and on the first
     * tick that finds playback stopped.
     */
    private var mUpdateTimer: Timer? = null

    private var mControllerViewAnimator: ViewPropertyAnimator? = null

    /**
     * Set by setVideoURI. While false, setPlayerViewVisibility does nothing and a reset hides the
     * controller.
     */
    private var hasUri = false

    private lateinit var binding:LocalViewCameraAlbumVideoBinding

    init {
        binding = LocalViewCameraAlbumVideoBinding.inflate(LayoutInflater.from(context),this)
        initVideoPlayer()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initVideoPlayer() {
        // Runs before any URI is set, so hasUri is false here and the controller starts hidden.
        resetVideoPlayerStatus()
        binding.mgController.setOnClickListener {
            // When the controller is faded or mid-fade during playback, a tap counts as a click on
            // the whole view instead of toggling playback.
            if (binding.mgController.alpha != 1f) {
                performClick()
                return@setOnClickListener
            }
            if (binding.mgVideoView.isPlaying) {
                stopVideo()
            } else {
                startVideo()
            }
            onAlbumVideoViewListener?.onPlayStateChanged(binding.mgVideoView.isPlaying)
        }
        binding.mgVideoView.setOnCompletionListener {
            // Completion reports progress equal to duration, so a bound seek bar reaches its end
            // before the reset seeks back to 0.
            onAlbumVideoViewListener?.onProgressChanged(binding.mgVideoView.duration, binding.mgVideoView.duration)
            resetVideoPlayerStatus()
            setPlayerViewVisibility(true)
        }
        binding.mgVideoView.setOnPreparedListener {
            onAlbumVideoViewListener?.onProgressChanged(0, it.duration)
            // The post defers the check until playback has started. Any existing timer is
            // cancelled and replaced, so updates continue from a fresh timer.
            post {
                if (isPlaying()) {
                    mUpdateTimer?.cancel()
                    monitorProgress()
                }
            }
        }
    }

    private fun monitorProgress() {
        // TimerTask.run executes on a background thread, so each tick posts to the UI thread
        // before reading the video view. The first tick fires at once and later ones every 16 ms.
        mUpdateTimer = Timer()
        mUpdateTimer?.schedule(object : TimerTask() {
            override fun run() {
                post {
                    if (isPlaying()) {
                        onAlbumVideoViewListener?.onProgressChanged(binding.mgVideoView.currentPosition, binding.mgVideoView.duration)
                    } else {
                        mUpdateTimer?.cancel()
                    }
                }
            }
        }, 0, 16L)
    }

    private fun resetVideoPlayerStatus() {
        binding.mgVideoCover.alpha = 1f
        isVideoCoverVisible = true
        binding.mgController.setBackgroundResource(R.drawable.local_album_stop)
        // Without a URI there is nothing to seek, so the controller is hidden instead.
        if (hasUri) {
            binding.mgVideoView.seekTo(0)
        } else {
            binding.mgController.visibility = GONE
        }
    }

    private fun setPlayerViewVisibility(isVisible: Boolean) {
        if (!hasUri) {
            return
        }
        if (!isVisible) {
            // This flag is set back to true when the player status is reset and the cover is
            // shown again.
            isVideoCoverVisible = false
            // Cover and controller fade to 0 over 400 ms and the icon switches to
            // local_album_start. The controller animator is kept so later show or immersion calls
            // can cancel it.
            binding.mgVideoCover.animate().alpha(0f).setDuration(400).start()
            binding.mgController.setBackgroundResource(R.drawable.local_album_start)
            mControllerViewAnimator = binding.mgController.animate().alpha(0f).setDuration(400)
            mControllerViewAnimator?.start()
        } else {
            // Cancels a pending fade and makes the controller opaque at once. Cover alpha is
            // restored only by resetVideoPlayerStatus.
            mControllerViewAnimator?.cancel()
            binding.mgController.alpha = 1f
            binding.mgController.setBackgroundResource(R.drawable.local_album_stop)
        }
    }

    interface ShowVideoCoverListener {
        fun onShowCover(ig: DraweeView<GenericDraweeHierarchy>, mediaBean: MediaContentBean?, videoViewLocal: LocalAlbumVideoView)
    }

    interface OnAlbumVideoViewListener {
        fun onProgressChanged(progress: Int, max: Int)

        fun onPlayStateChanged(isPlaying: Boolean)
    }

    fun onActivityRestart() {
        // stopVideo does nothing when already paused, so the next call shows the controller in
        // that case too.
        stopVideo()
        setPlayerViewVisibility(true)
        resetVideoPlayerStatus()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mUpdateTimer?.cancel()
        resetVideoPlayerStatus()
    }

    /**
     * 沉浸模式切换时，播放中渐变显示或隐藏控制按钮
     */
    fun onImmersionModeChanged(isImmersed: Boolean, isAnimate: Boolean) {
        val endAlpha = if (isImmersed) 0f else 1f
        // Only a playing video with isAnimate set changes the controller alpha. Otherwise the call
        // has no effect.
        if (isAnimate && isPlaying()) {
            mControllerViewAnimator?.cancel()
            mControllerViewAnimator = binding.mgController.animate().alpha(endAlpha).setDuration(300)
            mControllerViewAnimator?.start()
        }
    }

    /**
     * SeekBar开始拖动时触发
     */
    fun onStartTrackingTouch() {
        // The first drag fades the cover so video frames show through. The direct pause skips
        // stopVideo, so the controller stays faded while seeking.
        if (isVideoCoverVisible) {
            setPlayerViewVisibility(false)
        }
        binding.mgVideoView.pause()
    }

    /**
     * SeekBar停止拖拽时触发
     */
    fun onStopTrackingTouch() {
        // Playback resumes 100 ms after the drag ends. startVideo returns early if the video is
        // already playing.
        postDelayed({
            startVideo()
        }, 100)
    }

    /**
     * SeekBar值发生变化时触发
     */
    fun onProgressChanged(value: Int) {
        // value is in milliseconds, the same units reported by onProgressChanged from
        // currentPosition and duration.
        binding.mgVideoView.seekTo(value)
    }

    /**
     * 初始化或更改数据源时触发
     */
    fun setData(mediaBean: MediaContentBean?, showVideoCoverListener: ShowVideoCoverListener?) {
        this.mMediaBean = mediaBean
        // Any playback is stopped and the view reset before the cover view is handed to the
        // listener to load its image.
        stopVideo()
        resetVideoPlayerStatus()
        showVideoCoverListener?.onShowCover(binding.mgVideoCover, mediaBean, this)
    }

    fun setOnAlbumVideoViewListener(listener: OnAlbumVideoViewListener) {
        onAlbumVideoViewListener = listener
    }

    fun setVideoURI(uri: Uri?) {
        hasUri = uri != null
        binding.mgVideoView.setVideoURI(uri)
        if (uri != null) {
            binding.mgController.visibility = VISIBLE
        } else {
            binding.mgController.visibility = GONE
        }
    }

    fun startVideo() {
        // Repeated calls while playing neither restart playback nor replay the fade.
        if (binding.mgVideoView.isPlaying) {
            return
        }
        L.d(TAG, "startVideo")
        setPlayerViewVisibility(false)
        binding.mgVideoView.start()
        monitorProgress()
    }

    fun stopVideo() {
        if (!binding.mgVideoView.isPlaying) {
            return
        }
        L.d(TAG, "stopVideo")
        setPlayerViewVisibility(true)
        binding.mgVideoView.pause()
    }

    fun isPlaying(): Boolean {
        return binding.mgVideoView.isPlaying
    }

    fun setVideoErrorListener(l: MediaPlayer.OnErrorListener?) {
        binding.mgVideoView.setOnErrorListener(l)
    }
}
