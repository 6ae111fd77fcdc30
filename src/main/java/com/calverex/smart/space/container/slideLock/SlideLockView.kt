/*
 * Draws a rounded background pill behind a draggable lock button and shrinks it as the button
 * moves. Every touch goes to a ViewDragHelper built with SlideLockViewDragCallback, and
 * computeScroll keeps any settle animation running. After inflation the pill runs from the
 * button's left edge to the view's measured width. updateBackgroundRect then recomputes the pill
 * from the button's new left and fades the text. The unlock listener is stored in mCallback for
 * callers of setCallback.
 */
package com.calverex.smart.space.container.slideLock

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.customview.widget.ViewDragHelper
import com.calverex.smart.space.container.R

class SlideLockView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr)  {

    private var mLockTextView: TextView? = null

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var cornerRadius = 0f // 圆角
    private var initialCornerRadius = 0f

    var mViewDragHelper: ViewDragHelper? = null
    var mLockBtn: FrameLayout? = null
    var mLockBtnWidth = 0
    var mLeftMaxDistance = 0
    private var maxWidth = 0
    var isUnlock = false

    interface Callback {
        fun onUnlock()
    }

    var mCallback  :Callback? = null

    init {

        val colorInt = ContextCompat.getColor(context, R.color.slidelockbgcolor)
        backgroundPaint.color = colorInt

        cornerRadius = 200f
        initialCornerRadius = cornerRadius
        // A sensitivity below 1 enlarges the helper's touch slop, so a finger must move farther
        // before a drag starts.
        mViewDragHelper = ViewDragHelper.create(this, 0.3f, SlideLockViewDragCallback(this))
    }

    fun setCallback(callback: Callback) {
        mCallback = callback
    }

    override fun computeScroll() {
        super.computeScroll()
        // Each call advances the settle animation by one step, and invalidate schedules another
        // frame, which calls computeScroll again until settling ends.
        if (mViewDragHelper?.continueSettling(true) == true) {

            invalidate()
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {

        return mViewDragHelper?.shouldInterceptTouchEvent(event) ?: super.onInterceptTouchEvent(event)

    }

      override fun onTouchEvent(event: MotionEvent): Boolean {

           mViewDragHelper?.processTouchEvent(event)

        // Returning true for every event keeps the whole gesture flowing to the helper, including
        // moves and the final up.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        Log.d("SlideLockView", "onDraw")
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint)
        super.onDraw(canvas)
    }

    override fun dispatchDraw(canvas: Canvas) {
        Log.d("SlideLockView", "dispatchDraw")
        // The pill is drawn before super so it sits under the children; view groups usually skip
        // onDraw, so this is where the pill reliably appears.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint)
        super.dispatchDraw(canvas)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        Log.d("SlideLockView", "onFinishInflate")
        mLockBtn = findViewById(R.id.lock_btn)
        mLockTextView = findViewById(R.id.lock_text)
        // Posted so it runs after the first layout, once the button's bounds and maxWidth are
        // known; with the button at left 0 and a measured width of 600, the pill spans 0 to 600.
        mLockBtn?.post {
            mLockBtn?.apply {
                val left = left
                Log.d("SlideLockView", "onFinishInflate:$${left},$top,$bottom")
                val right = left  + maxWidth
                // 设置矩形
                rect.set(left.toFloat(),top.toFloat(),right.toFloat(),bottom.toFloat())
                this@SlideLockView.invalidate() // 强制重绘
            }
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        maxWidth = measuredWidth
        Log.d("SlideLockView", "onMeasure:$maxWidth,$width,$left, $right")
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed,left,top,right,bottom)
        Log.d("SlideLockView", "onLayout:$${left}, $right")
    }


    fun updateBackgroundRect(left: Int, leftMaxDistance: Int, lockBtnWidth: Int) {

        // With leftMaxDistance 480, lockBtnWidth 120 and maxWidth 600, a left of 240 gives
        // progress 0.5, a new width of 240 and a rect from 240 to 600; at left 480 only the
        // button's area remains. The text alpha reaches 0 at half the distance, and
        // leftMaxDistance/2 uses integer division.
        val progress = 1 - left.toFloat() / leftMaxDistance.toFloat()
        val progressText = 1 - left.toFloat() / (leftMaxDistance / 2)
        Log.d("SlideLockView", "updateBackgroundRect left:$left, leftMaxDistance:$leftMaxDistance progress:${progress} lockBtnWidth:$lockBtnWidth")
        // 计算矩形宽度
        val newWidth = (maxWidth  - lockBtnWidth) * progress
        rect.set(left.toFloat(),mLockBtn?.top?.toFloat() ?: 0f,left.toFloat() + newWidth + lockBtnWidth.toFloat(),mLockBtn?.bottom?.toFloat() ?: 0f)
        mLockTextView?.alpha = progressText

        invalidate() // 请求重绘
    }
}
