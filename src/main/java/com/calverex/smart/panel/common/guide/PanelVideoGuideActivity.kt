/*
 * Shows a looping guide video whose URL comes from the launching intent, in either a normal or a
 * fullscreen layout, and can send a tap on the visible picture to a web page or mini app link.
 * createIntent packs the extras that the lazy properties read back; onCreate builds the views and
 * the player, and onStart gives the player its media item once and starts playback. When the
 * player reports the video size, centerFitVideo letterboxes the picture inside the TextureView and
 * stores the visible rectangle. The click handler checks the last touch-down point against that
 * rectangle. Playback states and link taps are reported to the stat service along with pid.
 */
package com.calverex.smart.panel.common.guide

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.video.VideoListener
import com.calverex.smart.panel.common.stat.getStatService
import com.calverex.smart.panel.commons.R
import com.calverex.smart.panel.commons.databinding.ActivityPanelVideoGuideBinding
import com.calverex.smart.panel.commons.databinding.ActivityPanelVideoGuideFullscreenBinding

class PanelVideoGuideActivity : BaseGuideActivity() {

    companion object {
        private const val EXTRA_VIDEO = "v"
        private const val EXTRA_VIDEO_CLICK = "c"
        private const val EXTRA_FULLSCREEN = "f"
        private const val EXTRA_VIDEO_CLICK_IS_WEB = "w"

        /**
         * The pid goes under the literal key "pid" while the other values use the one-letter keys
         * below, which the lazy properties of this class read back.
         */
        fun createIntent(context: Context,
                         pid: String,
                         videoUrl: String,
                         videoClickUrl: String?,
                         isFullScreen: Boolean,
                         isWeb: Boolean)
                : Intent = Intent(context, PanelVideoGuideActivity::class.java).apply {
            putExtra("pid", pid)
            putExtra(EXTRA_VIDEO, videoUrl)
            putExtra(EXTRA_VIDEO_CLICK, videoClickUrl)
            putExtra(EXTRA_FULLSCREEN, isFullScreen)
            putExtra(EXTRA_VIDEO_CLICK_IS_WEB, isWeb)
        }
    }

    /**
     * A missing extra becomes an empty string, and onCreate treats an empty URL as a reason to
     * close at once.
     */
    private val videoUrl: String by lazy {
        intent.getStringExtra(EXTRA_VIDEO) ?: ""
    }
    /**
     * When this is empty, taps on the video do nothing.
     */
    private val videoClickUrl: String by lazy {
        intent.getStringExtra(EXTRA_VIDEO_CLICK) ?: ""
    }
    private val fullScreen: Boolean by lazy {
        intent.getBooleanExtra(EXTRA_FULLSCREEN, false)
    }
    private val isWeb: Boolean by lazy {
        intent.getBooleanExtra(EXTRA_VIDEO_CLICK_IS_WEB, false)
    }

    /**
     * This stays null when onCreate finishes early, so every lifecycle callback goes through ?.
     * and then does nothing.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * This guards setMediaItem and prepare so they run only on the first onStart; a later
     * stop/start cycle only resumes the player already prepared.
     */
    private var isPlayerStarted: Boolean = false

    /**
     * This is written by the touch listener on ACTION_DOWN and read by the click listener, which
     * runs after the same gesture ends.
     */
    private var lastMotionDown: FloatArray = floatArrayOf(Float.MIN_VALUE, Float.MIN_VALUE)
    private val videoTransformMatrix: Matrix = Matrix()
    /**
     * This is in view pixel coordinates; it stays an empty RectF until the first video size
     * callback, so contains returns false and early taps are ignored.
     */
    private val videoTransformedBounds: RectF = RectF()
    /**
     * This counts STATE_ENDED callbacks so that the end event is sent only the first time.
     */
    private var playCount: Int = 0

    private lateinit var binding: UiBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here skips initViews and preparePlayer, so no content view or player is ever
        // created.
        if (videoUrl.isEmpty()) {
            finish()
            return
        }
        initViews()
        // The player has to exist before onStart, which runs next and loads the media into it.
        preparePlayer()

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        player = null
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        // This only calls play when playWhenReady is false, for example after onPause paused the
        // player.
        player?.let {
            if (!it.playWhenReady) {
                it.play()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        player?.let { player ->
            if (!isPlayerStarted) {
                player.setMediaItem(MediaItem.fromUri(videoUrl))
                player.prepare()
                isPlayerStarted = true
            }
            player.play()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        val inflater = layoutInflater
        // Both layouts expose the same four views through UiBinding, so the code below does not
        // depend on which layout was chosen.
        binding = UiBinding.create(inflater, fullScreen)
        binding.close.setOnClickListener { finish() }
        // When the base class returns a size, index 0 becomes the container width and index 1 its
        // height; on null the layout keeps its own size.
        calculatePanelWidth()?.let { localSize ->
            val container = binding.guideContainer
            val layoutParams = container.layoutParams
            layoutParams.width = localSize[0]
            layoutParams.height = localSize[1]
            container.layoutParams = layoutParams
        }
        binding.playerSurface.setOnClickListener {
            if (videoClickUrl.isNotEmpty()) {
                // Only taps that landed inside the visible video area open the link
                if (videoTransformedBounds.contains(lastMotionDown[0], lastMotionDown[1])) {
                    getStatService()?.event("thing_fE8la4v8ea8oVI1AivTGVI4fjoGL865K", mapOf(
                            "pid" to pid,
                            "position" to "0",
                    ))
                    if (isWeb) {
                        Navigator.navigateToWeb(this, videoClickUrl)
                    } else {
                        Navigator.navigateToMiniApp(this, videoClickUrl)
                    }
                    // The guide closes after it hands off to the link target.
                    finish()
                }
            }
        }
        binding.playerSurface.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                lastMotionDown[0] = event.x
                lastMotionDown[1] = event.y
            }
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // fires the click listener above.
            false
        }
        setContentView(binding.root)
    }

    private fun preparePlayer() = SimpleExoPlayer.Builder(this).build().apply {
        // With REPEAT_MODE_ONE the single media item loops.
        repeatMode = Player.REPEAT_MODE_ONE
        setVideoTextureView(binding.playerSurface)
        addVideoListener(object : VideoListener {
            override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int,
                                            pixelWidthHeightRatio: Float) {
                // Every change in video size recomputes the fit transform and the tap bounds from
                // the TextureView's current width and height.
                centerFitVideo(binding.playerSurface, width, height)
            }
        })
        addListener(object : Player.EventListener {
            override fun onPlaybackStateChanged(state: Int) {
                when (state) {
                    Player.STATE_BUFFERING -> {
                        getStatService()?.event("thing_e2oTwXos5hQxNsPVBE4rXAVP0GyXO4tc", mapOf(
                                "pid" to pid,
                        ))
                    }
                    Player.STATE_READY -> {
                        getStatService()?.event("thing_wvnvohMkuNKbxg57kLUhw3bga3y0rLuR", mapOf(
                                "pid" to pid,
                        ))
                    }
                    Player.STATE_ENDED -> {
                        ++playCount
                        if (playCount == 1) {
                            getStatService()?.event("thing_yawtdCgVHdl0Oq3sbptgUO1uPatMBBji", mapOf(
                                    "pid" to pid,
                            ))
                        }
                    }
                }
            }
        })
        player = this
    }

    /**
     * Hides the difference between the two generated layout bindings behind the four views the
     * activity uses; create picks the layout from the fullscreen flag.
     */
    interface UiBinding {
        val root: View
        val playerSurface: TextureView
        val close: View
        val guideContainer: View

        class NormalBinding(private val binding: ActivityPanelVideoGuideBinding) : UiBinding {
            override val root: FrameLayout
                get() = binding.root
            override val playerSurface: TextureView
                get() = binding.playerSurface
            override val close: ImageView
                get() = binding.close
            override val guideContainer: ConstraintLayout
                get() = binding.guideContainer
        }

        class FullScreenBinding(
                private val binding: ActivityPanelVideoGuideFullscreenBinding) : UiBinding {
            override val root: FrameLayout
                get() = binding.root
            override val playerSurface: TextureView
                get() = binding.playerSurface
            override val close: ImageView
                get() = binding.close
            override val guideContainer: ConstraintLayout
                get() = binding.guideContainer
        }

        companion object {
            fun create(layoutInflater: LayoutInflater, isFullScreen: Boolean): UiBinding {
                return if (isFullScreen) {
                    FullScreenBinding(
                            ActivityPanelVideoGuideFullscreenBinding.inflate(layoutInflater))
                } else {
                    NormalBinding(ActivityPanelVideoGuideBinding.inflate(layoutInflater))
                }
            }
        }
    }

    private fun centerCropVideo(textureView: TextureView, videoWidth: Int, videoHeight: Int) {
        val width = textureView.width
        val height = textureView.height
        val ratio = videoHeight.toDouble() / videoWidth.toDouble()
        val specHeight1 = (width * ratio).toInt()
        val specHeight: Int
        val specWidth: Int
        if (height < specHeight1) {
            specHeight = specHeight1
            specWidth = width
        } else {
            specWidth = (height / ratio).toInt()
            specHeight = height
        }
        val dx = (width - specWidth) / 2.0f
        val dy = (height - specHeight) / 2.0f
        videoTransformMatrix.reset()
        val scaleX = specWidth / width.toFloat()
        val scaleY = specHeight / height.toFloat()
        videoTransformMatrix.setScale(scaleX, scaleY)
        videoTransformMatrix.postTranslate(dx, dy)
        videoTransformedBounds.set(0f, 0f, width.toFloat(), height.toFloat())
        videoTransformMatrix.mapRect(videoTransformedBounds)
        transformVideo(textureView, videoTransformMatrix)
    }

    /**
     * Scales the video to fit entirely inside the view while keeping its aspect ratio, centres it,
     * and records where it lands. Example: in a 1080x1920 view a 1920x1080 video gives ratio
     * 0.5625 and specHeight1 607; since 1920 > 607 the picture becomes 1080x607 with dx 0 and dy
     * 656.5. In a 1080x1080 view a 1080x1920 video gives specHeight1 1920, which is not less than
     * 1080, so the picture becomes 607x1080 with dx 236.5.
     */
    private fun centerFitVideo(textureView: TextureView, videoWidth: Int, videoHeight: Int) {
        val width = textureView.width
        val height = textureView.height
        val ratio = videoHeight.toDouble() / videoWidth.toDouble()
        val specHeight1 = (width * ratio).toInt()
        val specHeight: Int
        val specWidth: Int
        if (height > specHeight1) {
            specHeight = specHeight1
            specWidth = width
        } else {
            specWidth = (height / ratio).toInt()
            specHeight = height
        }
        val dx = (width - specWidth) / 2.0f
        val dy = (height - specHeight) / 2.0f
        videoTransformMatrix.reset()
        // TextureView already stretches its content to fill the view, so the scale is the target
        // size divided by the view size, not by the video size.
        val scaleX = specWidth / width.toFloat()
        val scaleY = specHeight / height.toFloat()
        videoTransformMatrix.setScale(scaleX, scaleY)
        videoTransformMatrix.postTranslate(dx, dy)
        // Mapping the full view rectangle through the same matrix gives exactly the area the video
        // covers, which the click handler tests against.
        videoTransformedBounds.set(0f, 0f, width.toFloat(), height.toFloat())
        videoTransformMatrix.mapRect(videoTransformedBounds)
        transformVideo(textureView, videoTransformMatrix)
    }

    /**
     * The surface listener reveals the view when the first frame arrives and then restores the
     * previous listener, so the alpha reset happens only once per transform.
     */
    private fun transformVideo(textureView: TextureView, matrix: Matrix) {
        // The transform is applied right away; the listener swap below only deals with the view's
        // alpha.
        textureView.setTransform(matrix)
        // The current listener is kept so every callback can be forwarded to it and it can be put
        // back after the first frame.
        val previousListener = textureView.surfaceTextureListener
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture,
                                                     width: Int,
                                                     height: Int) {
                previousListener?.onSurfaceTextureSizeChanged(surface, width, height)
            }

            // This is the first frame drawn after the transform: it makes the view fully opaque
            // and reinstalls the earlier listener, so this wrapper runs only once.
            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                previousListener?.onSurfaceTextureUpdated(surface)
                textureView.alpha = 1f
                textureView.surfaceTextureListener = previousListener
            }

            // Returning true lets the TextureView release the SurfaceTexture itself, unless the
            // previous listener decides otherwise.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean =
                    previousListener?.onSurfaceTextureDestroyed(surface) ?: true

            override fun onSurfaceTextureAvailable(surface: SurfaceTexture,
                                                   width: Int,
                                                   height: Int) {
                previousListener?.onSurfaceTextureAvailable(surface, width, height)
            }
        }
    }
}
