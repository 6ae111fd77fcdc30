/*
 * Draws one detection area's polygon and edits its points from touches that a parent view relays
 * to it. insidePolygon must be called on down. It picks deform mode when the area is selected and
 * the touch is near a corner, or drag mode when the touch is inside the drawn path. onTouchEvent
 * then applies each move in that mode using the delta from the previous event, and asks the parent
 * to redraw. Edits change the bean's pointArray in place. Deform clamps the moved point to at
 * least anchorRadius from the bean's edges, and drag drops a move that would take any point beyond
 * that margin.
 */
package com.calverex.smart.ipc.panelmore.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Region
import android.view.MotionEvent
import android.view.View
import com.calverex.smart.camera.utils.DensityUtil
import com.calverex.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class PolygonView {

    companion object {
        private const val TOUCH_MODE_DRAG = 0 // 拖动
        private const val TOUCH_MODE_DEFORM = 1 // 变形
    }

    var polygonBean = CameraPolygonDetectionAreaBean()

    /**
     * Rebuilt on every draw and reused by insidePolygon for hit testing, so hit tests follow the
     * shape as last drawn.
     */
    private val mPath = Path()

    private var mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var mPointPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Position of the previous relayed event, including down; each move applies only the delta
     * since it.
     */
    private var mLastX = 0f

    private var mLastY = 0f

    /**
     * The PointF inside pointArray itself, so changing it moves that corner.
     */
    private var mTouchPointF: PointF? = null

    private var mTouchMode = 0

    var parentView: View? = null

    var fillColor = "#33EB4343"
    var strokeColor = "#EE2424"

    private val anchorRadius = CameraPolygonDetectionAreaBean.anchorRadius

    init {
        mPaint.strokeWidth = DensityUtil.dip2px(1f).toFloat()
        mPointPaint.style = Paint.Style.FILL_AND_STROKE
        // A round cap with width twice the radius draws each point as a dot of radius
        // anchorRadius.
        mPointPaint.strokeWidth = anchorRadius * 2
        mPointPaint.strokeCap = Paint.Cap.ROUND
    }

    private var mDistancePoint = PointF()

    private fun deform(ev: MotionEvent) {
        mTouchPointF?.let {
            val lastX = it.x
            val lastY = it.y
            it.x += ev.x - mLastX
            it.y += ev.y - mLastY
            // Clamps into [anchorRadius, size - anchorRadius]; with width 300 and radius 10, x 305
            // becomes 290.
            it.x = min(it.x, polygonBean.width - anchorRadius)
            it.x = max(it.x, anchorRadius)
            it.y = min(it.y, polygonBean.height - anchorRadius)
            it.y = max(it.y, anchorRadius)
            // For a rectangle, points 0-1 and 2-3 share y and points 0-3 and 1-2 share x, so
            // moving one corner drags both neighbours and keeps the shape axis-aligned.
            if (!polygonBean.isPolygon && polygonBean.pointArray.size == 4) {
                val currentIndex = polygonBean.pointArray.indexOf(it)
                var anotherPointF1: PointF? = null
                anotherPointF1 = when (currentIndex) {
                    0 -> polygonBean.pointArray[1]
                    1 -> polygonBean.pointArray[0]
                    2 -> polygonBean.pointArray[3]
                    3 -> polygonBean.pointArray[2]
                    else -> null
                }
                var anotherPointF2: PointF? = null
                anotherPointF2 = when (currentIndex) {
                    0 -> polygonBean.pointArray[3]
                    1 -> polygonBean.pointArray[2]
                    2 -> polygonBean.pointArray[1]
                    3 -> polygonBean.pointArray[0]
                    else -> null
                }
                // If the width to the y-sharing neighbour falls below minLen while shrinking, x
                // reverts; widening is still allowed. For example, with minLen 40, neighbour x
                // 100, old x 150 and new x 130, the gap of 30 is below 40 and below 50, so x
                // returns to 150.
                if (anotherPointF1 != null && abs(it.x - anotherPointF1.x) < polygonBean.minLen && abs(it.x - anotherPointF1.x) < abs(
                        lastX - anotherPointF1.x
                    )
                ) {
                    it.x = lastX
                }
                // Same rule for height against the x-sharing neighbour.
                if (anotherPointF2 != null && abs(it.y - anotherPointF2.y) < polygonBean.minLen && abs(it.y - anotherPointF2.y) < abs(
                        lastY - anotherPointF2.y
                    )
                ) {
                    it.y = lastY
                }
                // Neighbours are set after the limits, so they follow the corner's final position.
                anotherPointF2?.x = it.x
                anotherPointF1?.y = it.y
            }
            // pointFloatArray feeds the anchor dots in draw, so it is refreshed after every point
            // change.
            polygonBean.updatePointFloatArray()
            postInvalidate()
            mDistancePoint.x = it.x
            mDistancePoint.y = it.y
        }

    }

    private fun drag(event: MotionEvent) {
        var canMoveHorizontal = true
        var canMoveVertical = true
        // Every point is checked before any moves. If one would leave the margin on an axis, that
        // axis is skipped for this event and its delta is lost, because mLastX/mLastY still
        // advance. For example, with radius 10, a point at x 15 and a delta of -8 would land at 7,
        // so horizontal movement is dropped.
        polygonBean.pointArray.forEach {
            if (it.x + event.x - mLastX > polygonBean.width - anchorRadius
                || it.x + event.x - mLastX < 0 + anchorRadius
            ) {
                canMoveHorizontal = false
            }
            if (it.y + event.y - mLastY > polygonBean.height - anchorRadius
                || it.y + event.y - mLastY < 0 + anchorRadius
            ) {
                canMoveVertical = false
            }
        }
        for (pointF in polygonBean.pointArray) {
            if (canMoveHorizontal) {
                pointF.x +=
                    event.x - mLastX
            }
            if (canMoveVertical) {
                pointF.y +=
                    event.y - mLastY
            }
        }
        polygonBean.updatePointFloatArray()
        postInvalidate()
    }

    fun draw(canvas: Canvas) {
        mPath.reset()
        for ((index, pointF) in polygonBean.pointArray.withIndex()) {
            if (index == 0) {
                mPath.moveTo(pointF.x, pointF.y)
            } else {
                mPath.lineTo(pointF.x, pointF.y)
            }
        }
        mPath.close()
        mPaint.style = Paint.Style.FILL_AND_STROKE
        // Fill and outline share one paint by switching style and colour. parseColor runs on every
        // draw and throws on an unparseable string.
        mPaint.color = Color.parseColor(fillColor)
        canvas.drawPath(mPath, mPaint)
        mPaint.style = Paint.Style.STROKE
        mPaint.color = Color.parseColor(strokeColor)
        canvas.drawPath(mPath, mPaint)
        // Anchor dots appear only on the selected area.
        if (polygonBean.isSelected) {
            val points = polygonBean.pointFloatArray
            mPointPaint.color = Color.parseColor(strokeColor)
            canvas.drawPoints(points, mPointPaint)
        }
    }

    fun insidePolygon(event: MotionEvent): Boolean {
        // Corners are tested only when selected, last point first, each with a fixed 100 by 100
        // box, and a corner hit wins over a body hit.
        if (this.polygonBean.isSelected) {
            for (pointIndex in polygonBean.pointArray.indices.reversed()) {
                polygonBean.pointArray[pointIndex].let {
                    val rectF = RectF(
                        it.x - 50,
                        it.y - 50,
                        it.x + 50,
                        it.y + 50,
                    )
                    if (rectF.contains(event.x, event.y)) {
                        mTouchPointF = it
                        mTouchMode = TOUCH_MODE_DEFORM
                        return true
                    }
                }
            }
        }
        // The body test turns the last drawn path into a Region clipped to its integer bounds. A
        // path never drawn is empty, so this returns false.
        val bounds = RectF()
        mPath.computeBounds(bounds, true)
        val currentRegion = Region()
        currentRegion.setPath(
            mPath,
            Region(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt())
        )
        if (currentRegion.contains(event.x.toInt(), event.y.toInt())) {
            mTouchMode = TOUCH_MODE_DRAG
            return true
        }
        return false
    }

    fun onTouchEvent(event: MotionEvent): Boolean {
        // Only moves change points; every action updates the base position below.
        if (event.action == MotionEvent.ACTION_MOVE) {
            if (mTouchMode == TOUCH_MODE_DEFORM) {
                deform(event)
            } else {
                drag(event)
            }
            postInvalidate()
        }
        mLastX = event.x
        mLastY = event.y
        return true
    }

    private fun postInvalidate() {
        // Does nothing when no parent is set.
        parentView?.postInvalidate()
    }

}
