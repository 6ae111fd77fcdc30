/*
 * Hosts the inherited playerView inside a React Native view and sizes it by hand. On attach it
 * adds playerView as a full-size child if it has no parent. onMeasure takes the spec sizes as this
 * view's own size and forces the same size onto playerView. onLayout then places playerView at the
 * view's full bounds, so measuring and placing the child are both done here rather than by the
 * parent class.
 */
package com.braderix.rnwebrtcplayer

import android.widget.LinearLayout
import com.facebook.react.uimanager.ThemedReactContext
import com.mivizo.logger.YRLog

class YRRNWebRTCPlayer(context: ThemedReactContext) : YRWebRTCPlayer(context) {
    val logTag = YRRNWebRTCPlayer::class.java.simpleName

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        YRLog.d(logTag) { "-->> onAttachedToWindow width=$width height=$height" }
        // 仅在 playerView 尚未有父容器时添加
        playerView?.let { view ->
            if (view.parent == null) {
                // The parent check stops a re-attach from adding playerView a second time, which
                // addView would reject because the view already has a parent.
                addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
            }
        }
        // 使用 post 确保在布局完成后请求布局
        post {
            // Posting runs these requests after the current attach and layout pass, so the child
            // gets measured and laid out in a later pass.
            requestLayout()
            playerView?.requestLayout()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // 不调用 super.onLayout()，因为我们需要手动管理子 View 的布局
        val w = right - left
        val h = bottom - top
        YRLog.d(logTag) { "-->> onLayout changed=$changed width=$w height=$h" }
        // A zero or negative size skips placement and leaves playerView at its last bounds; for
        // left 10 and right 370, w is 360 and playerView is laid out from 0,0 to 360,h.
        if (w > 0 && h > 0) {
            playerView?.let { view ->
                // 测量 playerView，使用 EXACTLY 模式确保填满容器
                val widthMeasure = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY)
                val heightMeasure = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
                view.measure(widthMeasure, heightMeasure)
                // 布局 playerView
                view.layout(0, 0, w, h)
                YRLog.d(logTag) { "-->> onLayout playerView laid out: ${view.width}x${view.height} visibility=${view.visibility}" }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        YRLog.d(logTag) { "-->> onMeasure width=$widthSize height=$heightSize widthMode=$widthMode heightMode=$heightMode" }
        // 确保尺寸不为 0
        if (widthSize <= 0) widthSize = 1
        if (heightSize <= 0) heightSize = 1
        // 设置自身的测量尺寸
        setMeasuredDimension(widthSize, heightSize)
        // 测量 playerView，使用 EXACTLY 模式填满容器
        playerView?.let { view ->
            val widthMeasure = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY)
            val heightMeasure = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY)
            view.measure(widthMeasure, heightMeasure)
        }
    }
}
