/*
 * Inflates a layout that holds a WebRTC SurfaceViewRenderer and a Lottie loading animation, and
 * exposes both as nullable fields. setLoadingVisible shows and plays the animation, or hides and
 * cancels it. releaseView tears everything down, after which both fields are null.
 */
package com.braderix.webrtc.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.braderix.webrtc.R
import org.webrtc.SurfaceViewRenderer

class PlayerContainerView(mContext: Context) : LinearLayout(mContext) {

    var playerView: SurfaceViewRenderer? = null
    var playerLoadingView: LottieAnimationView? = null

    init {
        initView(mContext)
    }

    fun setLoadingVisible(isLoading: Boolean) {
        playerLoadingView?.let {
            // Acting only on a change keeps repeated calls with the same value from restarting the
            // animation.
            if (it.isVisible != isLoading) {
                playerLoadingView?.visibility =
                    if (isLoading) VISIBLE else GONE
                if (isLoading) {
                    playerLoadingView?.playAnimation()
                } else {
                    playerLoadingView?.cancelAnimation()
                }
            }
        }
    }

    private fun initView(mContext: Context) {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.layout_external_player_view, null, true)
        addView(view)
        playerView = view.findViewById(R.id.player_render_view)
        playerLoadingView = view.findViewById(R.id.player_loading_view)
    }

    fun releaseView() {
        // The animation is cancelled before its reference is dropped; after release,
        // setLoadingVisible does nothing because the field is null.
        setLoadingVisible(false)
        playerLoadingView = null
        removeAllViews()
        playerView?.release()
        playerView = null
    }
}
