/*
 * Makes a horizontal scroll view refuse any gesture whose first touch lands outside every direct
 * child's on-screen rectangle. dispatchTouchEvent compares the touch's screen coordinates with
 * each child's screen rectangle and passes the event on only when some child contains it or the
 * event is not a down.
 */
package com.calverex.smart.ipc.panelmore.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView

/**
 * 只有触点落在某个子view范围内时才分发触摸事件
 */
class AreaHorizontalScrollView : HorizontalScrollView {
    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    /**
     * 判断触点是否分发给子view
     */
    private fun isTouchPointInView(targetView: View?, xAxis: Int, yAxis: Int): Boolean {
        if (targetView == null) {
            return false
        }
        val location = IntArray(2)
        targetView.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        // Uses measured size, not laid-out size. Edges are inclusive: a child at screen (100, 200)
        // measured 50 by 30 contains the points (150, 230) and (100, 200).
        val right = left + targetView.measuredWidth
        val bottom = top + targetView.measuredHeight
        return if (yAxis < top || yAxis > bottom) {
            false
        } else xAxis >= left && xAxis <= right
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        //触点坐标基于屏幕
        val rawX = ev.rawX.toInt()
        val rawY = ev.rawY.toInt()
        val childCount = childCount
        var isInView = false
        // With no children, no down is accepted.
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            if (isTouchPointInView(childView, rawX, rawY)) {
                isInView = true
            }
        }
        // Returning false for a down tells the framework this view does not want the gesture, so
        // its later events are not delivered here.
        return if (isInView || ev.actionMasked != MotionEvent.ACTION_DOWN) {
            super.dispatchTouchEvent(ev)
        } else false
    }
}
