/*
 * Downloads a video from a URL, plays it in a 4:3 box and can keep an attached SeekBar in step
 * with playback. setSource hands the downloaded file path to videoView. The prepared listener set
 * up in init then applies looping, volume, any saved position and the seek bar range, and hides
 * the progress spinner. setUpSeekbar has to run before the first play(), because play() decides
 * only once whether to start the 100 ms sync task. onDestroy releases the download manager and the
 * scheduler.
 */
package com.calverex.smart.activator.ui.kit.viewutil

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.activator.ui.kit.utils.VideoDownLoadManager
import com.calverex.smart.activator.ui.kit.utils.runOnUiThread
import com.calverex.smart.api.logger.LogUtil
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class VideoPlayView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(
    context, attrs, defStyleAttr
), GifOrVideoPlayView.PlayableView {

    /**
     * Set by the seek bar's touch listener. While it is true, the sync task leaves the progress
     * alone, so playback does not pull the thumb away from the user's finger.
     */
    var mIsUserTouch = false
    private val mExecutor: ScheduledExecutorService = Executors.newScheduledThreadPool(1)
    var mSeekBar: SeekBar? = null
    private var mIsInit = false
    /**
     * -1 means there is no saved position. pause() stores the current position here, and the
     * prepared listener seeks back to it.
     */
    private var mStopTime = -1
    lateinit var videoView: VideoView
    private lateinit var pb: ProgressBar
    private var mVideoManager: VideoDownLoadManager = VideoDownLoadManager(getContext())
    /**
     * Each call registers the URL under a new random UUID key. The download callback is moved onto
     * the UI thread before it touches the view. If the download fails, nothing changes.
     */
    override fun setSource(url: String) {
        mVideoManager.addParams(UUID.randomUUID().toString(), url)
        mVideoManager.downloadVideo { path, success ->
            runOnUiThread {
                if (success) {
                    videoView.setVideoPath(path)
                }
            }
        }
    }

    override fun onDestroy() {
        LogUtil.d("VideoDownLoadManager.TAG", "onDestroy  $mVideoManager")
        mVideoManager.onDestroy()
        // Periodic tasks from a ScheduledThreadPoolExecutor are cancelled on shutdown by default,
        // so the sync task stops here.
        mExecutor.shutdown()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Integer arithmetic, for example a width of 401 gives 401 * 3 / 4 = 300.
        val height = width * 3 / 4
        // Passing an EXACTLY spec makes the children measure to the 4:3 height.
        // setMeasuredDimension then overrides whatever size super chose.
        val newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun play() {
        // mIsInit becomes true even when there is no seek bar yet. A seek bar attached after the
        // first play() is therefore never synced.
        if (!mIsInit) {
            if (mSeekBar != null) {
                // Keeps the seek bar in step with playback while the user is not dragging it
                mExecutor.scheduleAtFixedRate({
                    runOnUiThread {
                        if (!mIsUserTouch) {
                            // The progress is in milliseconds because the prepared listener sets
                            // max to the duration.
                            mSeekBar?.progress = videoView.currentPosition
                        }
                    }
                }, 0, 100, TimeUnit.MILLISECONDS)
            }
            mIsInit = true
        }
        videoView.start()
    }

    override fun setLocalSource(url: String) {
        // do nothing
    }

    override fun pause() {
        videoView.pause()
        mStopTime = videoView.currentPosition
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setUpSeekbar(seekBar: SeekBar) {
        val player = videoView
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress set by the sync task arrives with fromUser false, so it never triggers
                // a seek back into the player.
                if (fromUser) {
                    player.seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        mSeekBar = seekBar
        seekBar.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                mIsUserTouch = true
            } else if (event.action == MotionEvent.ACTION_UP) {
                mIsUserTouch = false
            }
            // Returning false lets the SeekBar still handle the touch itself.
            return@setOnTouchListener false
        }
    }

    fun setOnCompletionListener(listener: (MediaPlayer) -> Unit) {
        videoView.setOnCompletionListener {
            listener(it)
        }
    }

    fun isPlaying(): Boolean {
        return videoView.isPlaying
    }

    override fun resume() {
        videoView.resume()
    }


    init {
        inflate(context, R.layout.activator_video_play_view, this)

        // These defaults apply when there is no context or the attributes are not set.
        var isLooping = true

        var needVolume = false

        if (context != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.VideoPlayView)
            if (array != null) {
                isLooping = array.getBoolean(R.styleable.VideoPlayView_isLooping, true)
                needVolume = array.getBoolean(R.styleable.VideoPlayView_needVolumn, false)
                array.recycle()
            }
        }

        videoView = findViewById(R.id.videoView)
        pb = findViewById(R.id.pb)

        // This runs on every prepare, not only the first. The seek bar's max is taken from
        // whichever bar is attached at that moment.
        findViewById<VideoView>(R.id.videoView).setOnPreparedListener {
            it.isLooping = isLooping

            mSeekBar?.apply {
                max = videoView.duration
            }
            // For example, after a pause at 5300 ms the next prepare seeks to 5300 and moves the
            // thumb there.
            if (mStopTime != -1) {
                videoView.seekTo(mStopTime)
                mSeekBar?.progress = mStopTime
            }
            // The player is muted unless the needVolumn attribute was set to true.
            if (!needVolume) {
                it.setVolume(0F, 0F)
            }
            pb.visibility = View.GONE
        }

        videoView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
            }

            override fun surfaceChanged(
                holder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int
            ) {

            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                // The spinner stays visible until the next prepare hides it.
                pb.visibility = View.VISIBLE
            }

        })
    }
}
