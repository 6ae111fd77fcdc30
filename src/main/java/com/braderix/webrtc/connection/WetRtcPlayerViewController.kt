/*
 * Builds a video container holding a WebRTC SurfaceViewRenderer, sizes it to 16:9 for portrait or
 * landscape, and turns renderer events into loading-overlay changes and callback notifications.
 * Construction creates the container and applies scale mode 1 and portrait sizing; initRenderer
 * must then be given an EGL context before frames can render. UI-touching renderer events are
 * posted through mainThread, and play-time events are converted from 90 kHz PTS into millisecond
 * timestamps, reported at most about once per second, using the base stored by setTimeStamps.
 * handleAction routes string commands to the sizing and scale methods, and release clears the
 * renderer and container references.
 */
package com.braderix.webrtc.connection

import android.content.Context
import android.graphics.Bitmap
import android.view.OrientationEventListener
import android.widget.LinearLayout
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.base.utils.mainThread
import com.mivizo.logger.xlog.XLogHelper
import com.braderix.webrtc.controller.EventTrackController
import com.braderix.webrtc.util.ScreenUtil
import com.braderix.webrtc.widget.PlayerContainerView
import org.webrtc.EglBase
import org.webrtc.EglRenderer
import org.webrtc.RendererCommon
import org.webrtc.SdkBuriedDataCallBack
import org.webrtc.SurfaceViewRenderer
import java.io.File
import java.io.FileOutputStream

class WetRtcPlayerViewController(context: Context) {

    /**
     * Created in initView and set to null by release, so every later use through ?. quietly does
     * nothing.
     */
    var playerContainer: PlayerContainerView? = null
    /**
     * Same object as the container's playerView, kept as its own reference so release can detach
     * the callback and drop it before the container is released.
     */
    var renderer: SurfaceViewRenderer? = null

    /**
     * Sent with every SDK event and, after updateTag is called, appended to the log tag.
     */
    var deviceId: String = ""

    var sessionId: String = ""

    //av pts time stamp
    var timeStamp: Long = 0L

    //av pts
    var pts: Long = 0L
    /**
     * Millisecond play time last sent by updatePTS; it starts at 0, so the first computed time at
     * or above 1000 ms is always reported.
     */
    var lastReportTime: Long = 0L

    var callback: WebRtcPlayerVCCallback? = null

    var orientationListener: OrientationEventListener? = null

    /**
     * Holds the negation of updatePlayerViewSize's result from onRotationChanged; while true, each
     * orientation callback sizes the view again even if the orientation class did not change.
     */
    var sizeUpdateFailed = false

    /**
     * Sizes the inner player view inside the container; the values go straight into LayoutParams,
     * so width and height may also be the MATCH_PARENT or WRAP_CONTENT constants.
     * setZOrderOnTop(false) keeps the surface below the window so other views can draw over it.
     * Returns true whatever happens.
     */
    fun setPlayerViewRect(
        context: Context,
        width: Int,
        height: Int,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ): Boolean {
        val lps = LinearLayout.LayoutParams(width, height)
        lps.setMargins(left, top, right, bottom)
        playerContainer?.playerView?.setZOrderOnTop(false)
        playerContainer?.playerView?.layoutParams = lps
        return true
    }

    /**
     * Same as setPlayerViewRect but for the container itself, so it changes where the container
     * sits in its parent while the player view keeps its own params.
     */
    fun setContainerRect(
        context: Context,
        width: Int,
        height: Int,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ): Boolean {
        val lps = LinearLayout.LayoutParams(width, height)
        lps.setMargins(left, top, right, bottom)
        playerContainer?.layoutParams = lps
        return true
    }

    /**
     * 屏幕方向与请求的方向一致时返回 true，否则返回 false
     */
    @Suppress("UNUSED_VALUE", "VariableNeverRead")
    fun updatePlayerViewSize(context: Context, landSpace: Boolean): Boolean {
        // Cleared when the measured screen shape is the opposite of the requested orientation; the
        // code then swaps the sides and sizes as if the screen were already rotated.
        var isPortrait = true
        if (landSpace) {
            // 竖屏转横屏
            // 默认16:9宽度强制填充满屏幕,自动检测视频高度是否超出显示范围,超出则等比例缩小
            val screenWidth = ScreenUtil.screenWidth(context)
            val screenHeight = ScreenUtil.screenHeight(context)
            XLogHelper.e(
                tag,
                "-->> updatePlayerViewSize before landSpace screenWidth $screenWidth screenHeight $screenHeight"
            )
            val MIN_ASPECT_RATIO = 16.0f / 9.0f
            var availableWidth = 0
            var availableHeight = 0
            if (screenWidth > 0 && screenHeight > 0) {
                if (screenHeight > screenWidth) {
                    // 竖屏
                    availableWidth = screenHeight
                    availableHeight = screenWidth
                    isPortrait = false
                } else {
                    availableWidth = screenWidth
                    availableHeight = screenHeight
                }
            } else {
                // Fallback when the screen size is unknown; when swapping, the navigation bar and
                // status bar heights are added to the long side, e.g. real 1080x2200 with bars of
                // 130 and 70 gives 2400x1080.
                availableWidth = ScreenUtil.realWidth(context)
                availableHeight = ScreenUtil.realHeight(context)
                val navigationBarHeight = ScreenUtil.navigationBarHeight(context)
                val statusBarHeight = ScreenUtil.statusBarHeight(context)
                if (availableHeight > availableWidth) {
                    // 竖屏
                    val realWidth = availableWidth
                    availableWidth = availableHeight + navigationBarHeight + statusBarHeight
                    availableHeight = realWidth
                    isPortrait = false
                }
            }
            // Keeps the division below from using a zero height.
            if (availableHeight <= 0) {
                availableHeight = 720
            }
            XLogHelper.e(
                tag,
                "-->> updatePlayerViewSize before landSpace availableWidth $availableWidth availableHeight $availableHeight"
            )

            val fullWidth = availableWidth
            var topBottomMargin = 0
            // Wider than 16:9 is letterboxed sideways: 2400x1080 gives width 1920 and side margins
            // of 240 each. Narrower is boxed vertically: 1920x1200 gives height 1080 and top and
            // bottom margins of 60 each.
            if (availableWidth / availableHeight.toFloat() > MIN_ASPECT_RATIO) { //设备屏幕比参考屏幕具备更高的宽容度
                availableWidth = (availableHeight * MIN_ASPECT_RATIO).toInt()
            } else {
                val fullHeight = availableHeight
                availableHeight = (availableWidth * (9 / 16.0f)).toInt()
                if (fullHeight - availableHeight > 0) {
                    topBottomMargin = ((fullHeight - availableHeight) / 2.0f).toInt()
                }
            }
            val leftRightMargin = ((fullWidth - availableWidth) / 2.0f).toInt()
            XLogHelper.e(
                tag,
                "-->> updatePlayerViewSize after landSpace availableWidth $availableWidth availableHeight $availableHeight startEndMargin $leftRightMargin"
            )
            val lps = LinearLayout.LayoutParams(availableWidth, availableHeight)
            lps.setMargins(leftRightMargin, topBottomMargin, leftRightMargin, topBottomMargin)
            // Only width and height are compared, so a change in margins alone is not applied;
            // equal sizes skip reassigning the params and the relayout that would follow.
            if (playerContainer?.layoutParams?.width == availableWidth && playerContainer?.layoutParams?.height == availableHeight) {
            } else {
                playerContainer?.layoutParams = lps
            }
        } else {
            // 横屏转竖屏
            // 默认 16:9居中显示
            val screenWidth = ScreenUtil.screenWidth(context)
            val screenHeight = ScreenUtil.screenHeight(context)
            XLogHelper.e(
                tag,
                "-->> updatePlayerViewSize before screenWidth $screenWidth screenHeight $screenHeight"
            )
            // Portrait sizing: a landscape-shaped screen is clamped to its short side, and the
            // height is 9/16 of the width with no margins, e.g. 1080 wide gives 607 high.
            var availableWidth = screenWidth
            var availableHeight = screenHeight
            if (availableWidth <= 0 || availableHeight <= 0) {
                availableWidth = ScreenUtil.realWidth(context)
                availableHeight = ScreenUtil.realHeight(context)
            }
            if (availableWidth > availableHeight) {
                availableWidth = availableHeight
                isPortrait = false
            }

            XLogHelper.e(
                tag,
                "-->> updatePlayerViewSize before availableWidth $availableWidth availableHeight 405"
            )
            availableHeight = (availableWidth * (9 / 16.0f)).toInt()
            XLogHelper.e(
                tag,
                "-->> updatePlayerViewSize after availableWidth $availableWidth availableHeight $availableHeight"
            )
            val lps = LinearLayout.LayoutParams(availableWidth, availableHeight)
            var leftRightMargin = 0
            var topBottomMargin = 0
            lps.setMargins(leftRightMargin, topBottomMargin, leftRightMargin, topBottomMargin)
            if (playerContainer?.layoutParams?.width == availableWidth && playerContainer?.layoutParams?.height == availableHeight) {
            } else {
                playerContainer?.layoutParams = lps
            }
        }
        return isPortrait
    }

    /**
     * Must be called after deviceId is set for the logs to carry it.
     */
    fun updateTag() {
        tag = WetRtcPlayerViewController::class.java.simpleName + "-$deviceId"
    }

    /**
     * scene is only logged, to tell callers apart.
     */
    fun setLoadingVisible(displayLoading: Boolean, scene: String) {
        XLogHelper.e(
            tag, "-->> scene $scene displayLoading $displayLoading "
        )
        playerContainer?.setLoadingVisible(displayLoading)
    }

    /**
     * Within update_player_view_size the keys are checked in the order landSpace, rect,
     * player_rect, and only the first one present is used; nothing happens if no application
     * instance is available. The orientation result of updatePlayerViewSize is discarded here.
     */
    fun handleAction(action: String, params: Map<String, Any?>) {
        if (action == "update_player_view_size") {
            if (params["landSpace"] != null) {
                YRActivityManager.getApplication()?.let {
                    updatePlayerViewSize(
                        it,
                        DataFormatUtil.parseParamAsBoolean(params, "landSpace")
                    )
                }
            } else if (params["rect"] != null) {
                val rect = DataFormatUtil.parseParamAsMap(
                    params,
                    "rect"
                )
                val width = DataFormatUtil.parseParamAsInt(rect, "width")
                val height = DataFormatUtil.parseParamAsInt(rect, "height")
                val left = DataFormatUtil.parseParamAsInt(rect, "left")
                val top = DataFormatUtil.parseParamAsInt(rect, "top")
                val right = DataFormatUtil.parseParamAsInt(rect, "right")
                val bottom = DataFormatUtil.parseParamAsInt(rect, "bottom")
                YRActivityManager.getApplication()
                    ?.let { setContainerRect(it, width, height, left, top, right, bottom) }
            } else if (params["player_rect"] != null) {
                val rect = DataFormatUtil.parseParamAsMap(
                    params,
                    "player_rect"
                )
                val width = DataFormatUtil.parseParamAsInt(rect, "width")
                val height = DataFormatUtil.parseParamAsInt(rect, "height")
                val left = DataFormatUtil.parseParamAsInt(rect, "left")
                val top = DataFormatUtil.parseParamAsInt(rect, "top")
                val right = DataFormatUtil.parseParamAsInt(rect, "right")
                val bottom = DataFormatUtil.parseParamAsInt(rect, "bottom")
                YRActivityManager.getApplication()
                    ?.let { setPlayerViewRect(it, width, height, left, top, right, bottom) }
            }
        } else if (action == "update_player_vide_scale_mode") {
            // A missing mode falls back to 1, the same mode initView sets.
            val mode = if (params.containsKey("mode"))
                DataFormatUtil.parseParamAsInt(params, "mode")
            else 1
            setScaleMode(
                mode,
                "update scale mode"
            )
        }
    }

    fun prepareView(context: Context) {

    }

    /**
     * Does nothing until the renderer exists and after release; it must run before frames arrive
     * or renderEvents will not see them.
     */
    fun initRenderer(sharedContext: EglBase.Context) {
        renderer?.init(
            sharedContext,
            renderEvents
        )
        renderer?.setSdkBuriedDataCallBack(sdkBuriedDataCallBack)
    }


    /**
     * The container has to exist first because the renderer is taken from it; the scale mode is
     * set before the first sizing pass.
     */
    private fun initView(context: Context) {
        playerContainer = PlayerContainerView(context)
        renderer = playerContainer?.playerView
        setScaleMode(1, "initView")
        updatePlayerViewSize(context, false)
        prepareView(context)
    }

    /**
     * Forwards every raw orientation reading in degrees to onRotationChanged.
     */
    private class RotationListener(context: Context, controller: WetRtcPlayerViewController) :
        OrientationEventListener(null) {
        val context = context
        val controller = controller
        override fun onOrientationChanged(orientation: Int) {
            controller.onRotationChanged(context, orientation)
        }
    }

    /**
     * isPortrait is the latest class of device orientation; wasPortrait is the class the size was
     * last applied for.
     */
    private var isPortrait = true
    private var wasPortrait = true
    private fun onRotationChanged(context: Context, orientation: Int) {
        // 46 to 134 and 226 to 314 count as landscape, 316 to 359 and 1 to 44 as portrait; edge
        // values such as 45 or 0, upside-down readings between 135 and 225, and -1 for an unknown
        // orientation keep the previous value.
        if (orientation > 45 && orientation < 135 || orientation > 225 && orientation < 315) {
            isPortrait = false
        } else if (orientation > 315 && orientation < 360 || orientation > 0 && orientation < 45) {
            isPortrait = true
        }
        if (wasPortrait != isPortrait || sizeUpdateFailed) {
            wasPortrait = isPortrait
            if (!wasPortrait) {
                sizeUpdateFailed = !updatePlayerViewSize(context, true)
            } else {
                sizeUpdateFailed = !updatePlayerViewSize(context, false)
            }
        }
    }

    /**
     * Hides the loading view while the container still exists and detaches the SDK callback before
     * the renderer reference is dropped.
     */
    fun release() {
        setLoadingVisible(false, "release")
        orientationListener = null
        renderer?.setSdkBuriedDataCallBack(null)
        renderer = null
        playerContainer?.releaseView()
        playerContainer = null
    }

    /**
     * Callbacks that touch views or the callback are wrapped in mainThread; logging ones run on
     * whatever thread calls them.
     */
    private val renderEvents: RendererCommon.RendererEvents =
        object : RendererCommon.RendererEvents {
            override fun onFrameResolutionChanged(
                videoWidth: Int,
                videoHeight: Int,
                rotation: Int
            ) {
                XLogHelper.e(tag, "-->> renderEvents onFrameResolutionChanged")
            }

            // The first frame hides the loading view and reports that the player was cleared.
            override fun onFirstFrameRendered() {
                XLogHelper.e(
                    tag,
                    "-->> renderEvents onFirstFrameRendered deviceId $deviceId sessionId $sessionId"
                )
                mainThread {
                    setLoadingVisible(false, "first frame")
                    callback?.onPlayerCleared()
                }
            }

            override fun onFirstFrameInfo(frameInfo: String?) {

            }

            // Reports the SD-card play time as the second argument of onFileInfo, with 0 as the
            // first.
            override fun onSdCardFilePlayTime(time: Int) {
                XLogHelper.e(
                    tag,
                    "-->> renderEvents onPlayFileLenAnPlayTime deviceId $deviceId sessionId $sessionId playTime $time"
                )
                mainThread {
                    callback?.onFileInfo(0, time)
                }
            }

            // Throttling happens in updatePTS before any main-thread post, so frequent events cost
            // little.
            override fun onPlayTimeChanged(timeStamp: Long) {
                updatePTS(timeStamp)
            }

            override fun onSaveJpeg() {
                XLogHelper.e(tag, "-->> renderEvents onSaveJpe")
            }

            // Loading end and start switch the overlay and report the player as inactive or
            // active.
            override fun onLoadFinesh() {
                XLogHelper.e(tag, "-->> renderEvents onLoadFinish")
                mainThread {
                    setLoadingVisible(false, "loading end")
                    callback?.onActiveChanged(false)
                }
            }

            override fun onLoading() {
                XLogHelper.e(tag, "-->> renderEvents onLoading")
                mainThread {
                    setLoadingVisible(true, "loading start")
                    callback?.onActiveChanged(true)
                }
            }
        }

    /**
     * Declared after renderEvents, but the handlers read it only when they run, not at
     * construction.
     */
    private var tag = WetRtcPlayerViewController::class.java.simpleName

    /**
     * Hands the call mode and id to the renderer; does nothing after release.
     */
    fun resetFirstFrame(callMode: Int, callId: String) {
        renderer?.resetFirstFrameRendered(callMode, callId)
    }

    /**
     * Writes a JPEG at quality 100, replacing any file at path. An empty path or any exception,
     * such as a missing directory, reports (false, ""); success reports (true, path).
     */
    private fun saveBitmap(path: String, bitmap: Bitmap, callback: (Boolean, String) -> Unit) {
        if (path.isEmpty()) {
            callback(false, "")
            return
        }
        try {
            val file = File(path)
            FileOutputStream(file).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
            }
            callback(true, path)
        } catch (e: Exception) {
            callback(false, "")
        }
    }

    /**
     * Adds a frame listener at scale 1.0, so the next rendered frame is captured at full size. The
     * callback is not posted to the main thread, and a null renderer or a null bitmap reports
     * (false, "").
     */
    fun screenshot(path: String, callback: (Boolean, String) -> Unit) {
        if (renderer == null) {
            callback(false, "")
            return
        }
        renderer?.addFrameListener(object : EglRenderer.FrameListener {
            override fun onFrame(bitmap: Bitmap?) {
                if (bitmap == null) {
                    callback(false, "")
                    return
                }
                saveBitmap(path, bitmap) { b, p ->
                    callback(b, p)
                }
            }
        }, 1.0f)
    }

    /**
     * Sets the base pair: ts is the millisecond time that matches pts, and later PTS values are
     * measured from it.
     */
    fun setTimeStamps(ts: Long, pts: Long) {
        this.timeStamp = ts
        this.pts = pts
    }

    fun setScaleMode(scalingType: Int, scene: String) {
        XLogHelper.e(
            tag, "-->> setPlayerViewScaleMode $scene mode $scalingType"
        )
        renderer?.setScalingSupport(scalingType)
    }

    private fun updatePTS(pts: Long) {
        // The PTS difference is divided by the 90 kHz clock in integer steps, so the time moves in
        // whole seconds: ts 1,000,000, base 0 and pts 135000 give 1 second, so 1,001,000. Times
        // that go backwards or advance by 1000 ms or more are reported.
        val currentPlayTime = timeStamp + ((pts - this.pts) / 90000) * 1000
        if (currentPlayTime >= lastReportTime && currentPlayTime - lastReportTime < 1000) {
            return
        }
        lastReportTime = currentPlayTime
        mainThread {
            setLoadingVisible(false, "update pts")
            callback?.onPlayTimeStamp(lastReportTime)
        }
    }

    /**
     * Logs each SDK data event and forwards it with the deviceId current at the time it fires.
     */
    private val sdkBuriedDataCallBack = SdkBuriedDataCallBack { buriedData, dataType ->
        XLogHelper.e(
            tag,
            "-->> onBuriedDataCallBack dataType $dataType info $buriedData"
        )
        EventTrackController.postSdkEvent(deviceId, dataType, buriedData)
    }

    /**
     * Runs after every property initializer above, so renderEvents, tag and the orientation flags
     * are already set when initView logs and sizes.
     */
    init {
        initView(context)
    }

}
