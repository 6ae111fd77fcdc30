/*
 * Hosts a player layout that holds a container LinearLayout and a DorbevoMediaPlayer render view,
 * and sizes that container from the screen size and a video aspect ratio. In landscape mode the
 * video is fitted inside the long-edge by short-edge area and centred with margins. In portrait
 * mode it spans the short edge with a height derived from the ratio. release drops the inflated
 * views and both references, after which sizing still computes its result but applies nothing.
 */
package com.braderix.xplayer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.xlog.XLogHelper
import com.mivizo.quickui.utils.ScreenUtil
import com.dorbevo.sdk.media.DorbevoMediaPlayer
import com.braderix.xplayer.R

class P2PPlayerContainerView : LinearLayout {
    private val TAG = P2PPlayerContainerView::class.java.simpleName
    var playerContainerView: LinearLayout? = null
    var playerView: DorbevoMediaPlayer? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    private fun initView(context: Context) {
        // Clears any earlier children so a repeated initView does not stack layouts.
        removeAllViews()
        // With a null root the attach flag has no effect, so the inflated view is added explicitly
        // on the next line.
        val container = LayoutInflater.from(context).inflate(R.layout.layout_p2p_external_player_view, null, true)
        addView(container)
        playerContainerView = container.findViewById(R.id.p2p_player_container_view)
        playerView = container.findViewById(R.id.p2p_player_render_view)
    }

    fun release() {
        removeAllViews()
        playerContainerView = null
        playerView = null
    }

    /**
     * Sizes against the application context from YRActivityManager and returns false without
     * computing anything when none is available.
     */
    fun updatePlayerViewSize(landSpace: Boolean, aspectRatio: Float = 0.0f): Boolean {
        val application = YRActivityManager.getApplication()
        return if (application != null) {
            updatePlayerViewSize(application, landSpace, aspectRatio)
        } else {
            false
        }
    }


    /**
     * Returns true when the measured screen already matches the requested orientation, and false
     * when the edges had to be swapped.
     */
    fun updatePlayerViewSize(context: Context, landSpace: Boolean, aspectRatio: Float = 0.0f): Boolean {
        // fall back to 16:9 when no valid ratio is given
        val ratio = if (aspectRatio <= 0) 1.7777778f else aspectRatio
        var isPortrait = true
        if (landSpace) {
            var width = ScreenUtil.getScreenRealWidth(context)
            var height = ScreenUtil.getScreenRealHeight(context)
            XLogHelper.e(TAG, "-->> updatePlayerViewSize before landSpace screenWidth $width screenHeight $height")
            var availableWidth = 0
            var availableHeight = 0
            if (width > 0 && height > 0) {
                // A taller-than-wide screen is swapped so availableWidth is always the long edge,
                // e.g. 1080x2400 gives 2400 by 1080.
                if (height > width) { // not landSpace
                    // now is portrait width = long edge, height = short edge
                    // landSpace is width = short edge, height = long edge
                    availableWidth = height
                    availableHeight = width
                    isPortrait = false
                } else {
                    availableWidth = width
                    availableHeight = height
                }
            } else { // real size unavailable, use the usable screen size plus system bars
                width = ScreenUtil.getScreenWidth(context)
                height = ScreenUtil.getScreenHeight(context)
                val statusHeight = ScreenUtil.getStatusBarHeight(context)
                val navigationHeight = ScreenUtil.getNavigationBarHeight(context)


                if (height > width) { // not landSpace
                    // On this fallback path the status and navigation bar heights are added back
                    // to the long edge, and only when the edges are swapped.
                    availableWidth = height + statusHeight + navigationHeight
                    availableHeight = width
                    isPortrait = false
                } else {
                    availableWidth = width
                    availableHeight = height
                }
            }

            // Guards the division below; 720 is used when no height could be measured.
            if (availableHeight <= 0) {
                availableHeight = 720
            }
            XLogHelper.e(TAG, "-->> updatePlayerViewSize before landSpace availableWidth $availableWidth availableHeight $availableHeight")

            val fullWidth = availableWidth
            var marginSize = 0
            // Wider than the ratio means the height limits the size, e.g. 2400x1080 gives 1920
            // wide and side margins of (2400 - 1920) / 2 = 240.
            if (availableWidth.toFloat() / availableHeight > ratio) { // screen width will not be occupied completely
                availableWidth = (availableHeight * ratio).toInt()
            } else {
                // The fitted height, width divided by the ratio, e.g. 2000 wide at 16:9 gives
                // 1125; with 1200 available the top and bottom margins become 75 / 2 = 37.
                val correctWidth = (availableWidth * (1.0f / ratio)).toInt()
                val heightDiff = availableHeight - correctWidth
                if (heightDiff > 0) {
                    marginSize = (heightDiff / 2f).toInt()
                }
                availableHeight = correctWidth
            }
            val startEndMargin = ((fullWidth - availableWidth) / 2f).toInt()
            XLogHelper.e(TAG, "-->> updatePlayerViewSize after landSpace availableWidth $availableWidth availableHeight $availableHeight startEndMargin $startEndMargin")
            val params = LayoutParams(availableWidth, availableHeight)
            params.setMargins(startEndMargin, marginSize, startEndMargin, marginSize)
            // Only width and height are compared, so the new params, margins included, are set
            // only when the size changes, and nothing is set after release.
            if (playerContainerView != null && (playerContainerView?.layoutParams?.width != availableWidth || playerContainerView?.layoutParams?.height != availableHeight)) {
                playerContainerView?.setLayoutParams(params)
            }
        } else {
            var width = ScreenUtil.getScreenRealWidth(context)
            var height = ScreenUtil.getScreenRealHeight(context)
            XLogHelper.e(TAG, "-->> updatePlayerViewSize before screenWidth $width screenHeight $height")
            if (width <= 0 || height <= 0) {
                width = ScreenUtil.getScreenWidth(context)
                height = ScreenUtil.getScreenHeight(context)
            }
            // A wider-than-tall screen uses its short edge as the width, so the player never spans
            // the long edge in this mode.
            if (width > height) { // now is landSpace
                isPortrait = false
                width = height
            }
            val availableWidth = width
            // For example, a width of 1080 at 16:9 gives 1080 * 0.5625 = 607 after truncation.
            val availableHeight = (availableWidth * (1.0f / ratio)).toInt()
            XLogHelper.e(TAG, "-->> updatePlayerViewSize before availableWidth $availableWidth availableHeight 405")
            XLogHelper.e(TAG, "-->> updatePlayerViewSize after availableWidth $availableWidth availableHeight $availableHeight")
            val params = LayoutParams(availableWidth, availableHeight)
            // Portrait mode clears any margins left over from landscape sizing.
            params.setMargins(0, 0, 0, 0)

            if (playerContainerView != null && (playerContainerView?.layoutParams?.width != availableWidth || playerContainerView?.layoutParams?.height != availableHeight)) {
                playerContainerView?.setLayoutParams(params)
            }
        }
        return isPortrait
    }

}
