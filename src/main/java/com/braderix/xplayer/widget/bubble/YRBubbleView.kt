/*
 * Shows a bubble popup whose triangle tail points at one of allView equal-width slots across the
 * screen, picked by the 1-based position. Everything happens in construction: the init block
 * inflates the layout, applies a full-width, non-focusable, transparent style, finds the triangle,
 * moves it by its start margin, and only then installs the content view. The popup still has to be
 * shown by the caller.
 */
package com.braderix.xplayer.widget.bubble

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.braderix.xplayer.R

class YRBubbleView internal constructor(
    private val context: Context,
    private val allView: Int,
    private val position: Int
) : PopupWindow(context) {

    val TAG = YRBubbleView::class.java.name
    private lateinit var mMenuView: View

    private lateinit var mIvTriangleUp: ImageView

    /**
     * 初始化动画和尺寸
     */
    private fun initPopStyle() {
        //设置动画
        setAnimationStyle(0)
        // 设置宽和高
        width = LinearLayout.LayoutParams.MATCH_PARENT
        height = LinearLayout.LayoutParams.WRAP_CONTENT
        isFocusable = false
        // 设置透明背景
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun initPopWindow() {
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mMenuView = inflater.inflate(R.layout.yr_xplayer_layout_bubble, null)
        //设置动画和尺寸
        initPopStyle()
        //初始化控件
        initView()
        //设置三角形指向position
        setTrianglePosition()
        //设置view
        contentView = mMenuView
    }

    private fun initView() {
        mIvTriangleUp = mMenuView.findViewById<View>(R.id.ivTriangleUp) as ImageView
    }

    private fun setTrianglePosition() {
        val dm = DisplayMetrics()
        val w = context
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        w.defaultDisplay.getMetrics(dm)
        val screenWidthPixels = dm.widthPixels
        // allView must be positive, because zero throws ArithmeticException from this integer
        // division.
        val itemWidth = screenWidthPixels / allView
        // Worked example: a 1080 px screen with allView 4 gives itemWidth 270, and position 2
        // gives 1*270+135 = 405 as the tail centre. Out-of-range positions are clamped to the
        // first or last slot.
        val currentPos = (position -1).coerceIn(0,allView-1) * itemWidth + itemWidth / 2
        // The view has not been laid out yet, so its width is usually 0 and the dp_15 dimension
        // stands in.
        val triangleWidth = if (mIvTriangleUp.width > 0) mIvTriangleUp.width else context.resources.getDimensionPixelSize(R.dimen.dp_15)

        // With a width of 45, the margin is 405-22 = 383. Clamping keeps the whole triangle on
        // screen at either edge.
        val tailMarginStart = (currentPos - triangleWidth / 2).coerceIn(0,screenWidthPixels - triangleWidth)
        var layoutParams = mIvTriangleUp.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginStart = tailMarginStart
        mIvTriangleUp.layoutParams = layoutParams
        mIvTriangleUp.requestLayout()
    }

    /**
     * Runs after the property initializers above, so TAG is set and mMenuView is assigned before
     * anything reads it.
     */
    init {
        initPopWindow()
    }
}
