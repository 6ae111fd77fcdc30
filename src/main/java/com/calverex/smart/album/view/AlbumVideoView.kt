/*
 * Plays one album video in a TextureView, with a first-frame cover image over it and a fading
 * play/pause button. setData stores the MediaBean and builds a MediaPlayer on the texture's
 * surface, either at once if the texture exists or later in onSurfaceTextureAvailable, while a
 * background thread pulls frame zero for the cover. The host drives playback and seeking through
 * startVideo, stopVideo and the tracking methods. Progress goes back out through
 * OnAlbumVideoViewListener from a 16 ms timer, and the player is released when the texture is
 * destroyed.
 */
package com.calverex.smart.album.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.graphics.drawable.BitmapDrawable
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.os.Build
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout

import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.album.R
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.uispecs.component.util.UiThreadUtil
import com.calverex.smart.utils.ToastUtil

import java.io.IOException
import java.util.Timer
import java.util.TimerTask

/**
 * Acts as its own listener for the texture and for the five player callbacks it registers, so all
 * player events land in the methods below; the inflated layout must supply the three views looked
 * up by id.
 */
@Keep
class AlbumVideoView : ConstraintLayout,
    TextureView.SurfaceTextureListener, MediaPlayer.OnBufferingUpdateListener,
    MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
    MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnErrorListener {

    private var mgVideoView: TextureView? = null
    private var mgController: ImageView? = null
    private var mgVideoCover: SimpleDraweeView? = null

    private var onAlbumVideoViewListener: OnAlbumVideoViewListener? = null
    private var mMediaBean: MediaBean? = null
    /**
     * Recreated on each start; it stops itself on the first tick that finds the player not
     * playing.
     */
    private var mUpdateTimer: Timer? = null
    /**
     * Null until a surface and a media URI are both present, and again after a failed setup or a
     * destroyed texture; every use is a safe call, so those states are no-ops.
     */
    private var mMediaPlayer: MediaPlayer? = null
    private var mControllerViewAnimator: ViewPropertyAnimator? = null
    /**
     * True only between a drag that began during playback and the matching onStopTrackingTouch.
     */
    private var shouldRestorePlaying: Boolean = false
    /**
     * Holds the last requested cover state, not the live alpha, so it reads false as soon as a
     * fade-out begins.
     */
    private var isVideoCoverVisible: Boolean = true

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.view_camera_album_video, this)
        initVideoPlayer()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.view_camera_album_video, this)
        initVideoPlayer()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.view_camera_album_video, this)
        initVideoPlayer()
    }

    /**
     * Runs from every constructor after inflation; the reset here only makes the cover opaque,
     * since no player exists yet and the seek does nothing.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initVideoPlayer() {
        mgVideoCover = findViewById(R.id.mg_video_cover)
        resetVideoPlayerStatus()

        mgController = findViewById(R.id.mg_controller)
        mgController?.setOnClickListener {
            // While playing, the button is faded out, so a tap in that state goes to this view's
            // own click handling instead of toggling playback.
            if (mgController?.alpha != 1f) {
                performClick()
                return@setOnClickListener
            }
            if (isPlaying()) {
                stopVideo()
            } else {
                startVideo()
            }
            // Reported after the toggle, so the listener gets the new state.
            onAlbumVideoViewListener?.onPlayStateChanged(isPlaying())
        }

        mgVideoView = findViewById(R.id.mg_video_view)
        mgVideoView?.surfaceTextureListener = this
    }

    private fun monitorProgress() {
        mUpdateTimer = Timer()
        // The task runs on the timer's thread every 16 ms from a zero delay; post moves each tick
        // onto the UI thread before the player is read.
        mUpdateTimer?.schedule(object : TimerTask() {
            override fun run() {
                post {
                    if (isPlaying()) {
                        mMediaPlayer?.let { player ->
                            onAlbumVideoViewListener?.onProgressChanged(
                                player.currentPosition,
                                player.duration
                            )
                        }
                    } else {
                        mUpdateTimer?.cancel()
                    }
                }
            }
        }, 0L, 16L)
    }

    /**
     * Shared by completion, detach, restart and new data: cover shown, position back to 0.
     */
    private fun resetVideoPlayerStatus() {
        setVideoCoverVisibility(true)
        seekTo(0)
    }

    private fun seekTo(milliseconds: Int) {
        // From API 26, SEEK_CLOSEST lands on the frame nearest the time rather than a nearby sync
        // frame.
        if (Build.VERSION.SDK_INT >= 26) {
            mMediaPlayer?.seekTo(milliseconds.toLong(), MediaPlayer.SEEK_CLOSEST)
        } else {
            mMediaPlayer?.seekTo(milliseconds)
        }
    }

    /**
     * isPause false means playback: the start image is shown and faded out over 400 ms; true
     * cancels any running fade first so it cannot undo the forced alpha of 1.
     */
    private fun setPlayerControllerState(isPause: Boolean) {
        if (!isPause) {
            mgController?.setBackgroundResource(R.drawable.local_album_start)
            mControllerViewAnimator = mgController?.animate()?.alpha(0f)?.setDuration(400L)
            mControllerViewAnimator?.start()
        } else {
            mControllerViewAnimator?.cancel()
            mgController?.alpha = 1f
            mgController?.setBackgroundResource(R.drawable.local_album_stop)
        }
    }

    private fun setVideoCoverVisibility(isVisible: Boolean) {
        isVideoCoverVisible = isVisible
        if (isVisible) {
            mgVideoCover?.alpha = 1f
        } else {
            // Hiding fades over 400 ms; showing is instant.
            mgVideoCover?.animate()?.alpha(0f)?.setDuration(400L)?.start()
        }
    }

    fun onActivityRestart() {
        stopVideo()
        setPlayerControllerState(true)
        resetVideoPlayerStatus()
    }

    override fun onCompletion(mp: MediaPlayer?) {
        resetVideoPlayerStatus()
        setPlayerControllerState(true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        resetVideoPlayerStatus()
    }

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        L.e(TAG, "Error ($what,$extra)")
        val format = context.resources.getString(R.string.ipc_errmsg_play_error)
        val error = String.format(format, what.toString())
        ToastUtil.showToast(context, error)
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true
    }



    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

    }

    /**
     * Fit mgVideoView and the cover into this view, keeping the video's aspect ratio.
     */
    override fun onVideoSizeChanged(mp: MediaPlayer?, width: Int, height: Int) {
        // Posted so it runs on the UI thread once this view's width and height are known; it does
        // nothing while mMediaBean is null.
        mgVideoView?.post {
            mMediaBean ?: return@post
            // The cast needs mgVideoView's parent to give FrameLayout.LayoutParams; any other type
            // throws ClassCastException.
            val layoutParam = mgVideoView?.layoutParams as FrameLayout.LayoutParams
            val videoWidth: Int
            val videoHeight: Int
            // Example: a 1920x1080 video in a 1080x1920 view gives 0.5625, not above 1.78, so
            // width fills at 1080 and height is 1080 times 0.5625, truncated to 607. A 1080x1920
            // video in a 1080x1000 view gives 1.78, above 0.93, so height fills at 1000 and width
            // becomes 562.
            if (height.toFloat() / width.toFloat() > this@AlbumVideoView.height.toFloat() / this@AlbumVideoView.width) {
                videoHeight = this@AlbumVideoView.height
                videoWidth = (width.toFloat() / height.toFloat() * videoHeight).toInt()
            } else {
                videoWidth = this@AlbumVideoView.width
                videoHeight = (height.toFloat() / width.toFloat() * videoWidth).toInt()
            }
            layoutParam.width = videoWidth
            layoutParam.height = videoHeight
            mgVideoView?.layoutParams = layoutParam

            // The cover gets the same size so the first frame sits exactly over the video.
            val coverParam: ViewGroup.LayoutParams? = mgVideoCover?.layoutParams
            coverParam?.width = videoWidth
            coverParam?.height = videoHeight
            mgVideoCover?.layoutParams = coverParam
        }
    }

    /**
     * Acts only while playing with animation on, fading the button to 0 when immersed or 1
     * otherwise over 300 ms and replacing any running fade.
     */
    fun onImmersionModeChanged(isImmersed: Boolean, isAnimate: Boolean) {
        val alpha = if (isImmersed) 0f else 1f
        if (isAnimate && isPlaying()) {
            mControllerViewAnimator?.cancel()
            mControllerViewAnimator = mgController?.animate()
                ?.alpha(alpha)
                ?.setDuration(300L)
            mControllerViewAnimator?.start()
        }
    }

    /**
     * Called while the user drags; the first move hides the cover so the seeked frame shows.
     */
    fun onProgressChanged(value: Int) {
        if (isVideoCoverVisible) {
            setVideoCoverVisibility(false)
        }
        seekTo(value)
    }

    /**
     * Pauses for the drag and marks playback for resuming only if it was running.
     */
    fun onStartTrackingTouch() {
        setPlayerControllerState(true)
        if (isVideoCoverVisible) {
            setVideoCoverVisibility(false)
        }
        if (isPlaying()) {
            shouldRestorePlaying = true
            mMediaPlayer?.pause()
        }
    }

    fun onStopTrackingTouch() {
        if (shouldRestorePlaying) {
            setPlayerControllerState(false)
            shouldRestorePlaying = false
            // Started 100 ms later, after the button has already been put in the playing state.
            postDelayed({ this.startVideo() }, 100L)
            onAlbumVideoViewListener?.onStartVideoWhenStopTrackingTouch()
        }
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // Nothing is built unless mMediaBean has a URI.
        val surface2 = Surface(surface)
        try {
            mMediaBean?.mediaUri?.let {
                mMediaPlayer = MediaPlayer()
                mMediaPlayer?.setOnBufferingUpdateListener(this)
                mMediaPlayer?.setOnCompletionListener(this)
                mMediaPlayer?.setOnPreparedListener(this)
                mMediaPlayer?.setOnVideoSizeChangedListener(this)
                mMediaPlayer?.setOnErrorListener(this)
                mMediaPlayer?.setDataSource(context, it)
                mMediaPlayer?.setSurface(surface2)
                // prepare is synchronous, so the player is ready to start when it returns.
                mMediaPlayer?.prepare()
                mMediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            }

        } catch (e: IllegalArgumentException) {
            // Each failure path frees the half-built player and leaves it null, so later calls
            // become no-ops.
            e.printStackTrace()
            mMediaPlayer?.release()
            mMediaPlayer = null
        } catch (e: SecurityException) {
            e.printStackTrace()
            mMediaPlayer?.release()
            mMediaPlayer = null
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            mMediaPlayer?.release()
            mMediaPlayer = null
        } catch (e: IOException) {
            e.printStackTrace()
            mMediaPlayer?.release()
            mMediaPlayer = null
        } finally {
            // The player keeps its own reference to the surface, so the wrapper can go.
            surface2.release()
        }
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        mMediaPlayer?.release()
        mMediaPlayer = null
        // True lets the TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {
    }

    override fun onPrepared(mp: MediaPlayer?) {
        if (mp != null) {
            // Sends position zero with the full duration so the host can size its progress bar.
            onAlbumVideoViewListener?.onProgressChanged(0, mp.duration)
        }
    }

    fun setData(mediaBean: MediaBean?) {
        this.mMediaBean = mediaBean
        // The old player is paused and rewound before it is replaced.
        stopVideo()
        resetVideoPlayerStatus()

        // With a URI the player is rebuilt: built now if the texture already exists, otherwise
        // when onSurfaceTextureAvailable fires.
        this.mMediaBean?.mediaUri?.let {
            mMediaPlayer?.release()
            mMediaPlayer = null
            mgVideoView?.surfaceTexture?.let { texture ->
                onSurfaceTextureAvailable(texture, width, height)
            }
            // Frame extraction runs on an IO thread; a failure is only printed and leaves the
            // cover as it was, and the retriever is released either way.
            ThreadEnv.io().execute {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(context, it)
                    val bitmap =
                        retriever.getFrameAtTime(
                            0L,
                            MediaMetadataRetriever.OPTION_CLOSEST
                        )
                    UiThreadUtil.runOnUiThread { // Post the bitmap to the UI thread to set it.
                        val drawable = BitmapDrawable(resources, bitmap)
                        mgVideoCover?.setImageDrawable(drawable)
                    }
                } catch (throwable: Exception) {
                    throwable.printStackTrace()
                } finally {
                    retriever.release()
                }
            }
        }
    }

    fun setOnAlbumVideoViewListener(listener: OnAlbumVideoViewListener) {
        this.onAlbumVideoViewListener = listener
    }

    fun startVideo() {
        // Calls while already playing are ignored, so no second timer is started.
        if (isPlaying()) {
            return
        }
        L.d(TAG, "startVideo")
        setVideoCoverVisibility(false)
        setPlayerControllerState(false)
        mMediaPlayer?.start()
        monitorProgress()
    }

    fun stopVideo() {
        // Pausing here does not notify the listener; only the button click reports the change.
        if (!isPlaying()) {
            return
        }
        L.d(TAG, "stopVideo")
        setPlayerControllerState(true)
        if (isPlaying()) {
            mMediaPlayer?.pause()
        }
    }

    /**
     * False whenever there is no player.
     */
    fun isPlaying() = mMediaPlayer?.isPlaying == true

     companion object {
         private const val TAG = "AlbumVideoView"
         const val PLAY_ERROR_CODE_OUT_OFF_SIZE = "100"
    }

    interface OnAlbumVideoViewListener {
        fun onProgressChanged(progress: Int, max: Int)
        fun onStartVideoWhenStopTrackingTouch()
        fun onPlayStateChanged(isPlaying: Boolean)
    }
}
