/*
 * Full-screen guide overlay in the activity's content frame: it dims everything half-transparent
 * black, cuts a circular hole over the target, and inflates the guide layout with its arrow under
 * the target. setLayout must run first; drawing and checkLocation read the param and location it
 * stores.
 */
package com.calverex.smart.home

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.graphics.ColorUtils
import com.calverex.smart.android.common.utils.L
import kotlin.math.max

class GuideContainerLayout(context: Context) : FrameLayout(context) {

    /**
     * CLEAR erases what it covers, so this paint cuts see-through holes in the dim layer; its
     * color has no effect.
     */
    private val paint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.BLUE
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
    }

    private val drawRect by lazy { RectF() }

    private val location by lazy { IntArray(2) }
    private var param: GuideParam? = null
    private var windowHeight = 0
    private val colorPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.BLUE
        }
    }

    init {
        setWillNotDraw(false)
        // 消费点击事件
        setOnClickListener {
        }
    }

    /**
     * Only an x change of the target is handled, re-applying setLayout's left-margin formula; y
     * moves are ignored.
     */
    fun checkLocation() {
        param?.apply {
            val oldx = location[0]
            this@GuideContainerLayout.param?.target?.getLocationInWindow(location)
            if (location[0] != oldx) {
                L.d(
                    "home_pop", "x coordinate changed from $oldx tp ${location[0]}"
                )
                val arrow = findViewById<View>(arrowId)
                val params = arrow.layoutParams as MarginLayoutParams
                params.leftMargin =
                    location[0] + target.width / 2 - arrow.measuredWidth + offsetX
                arrow.layoutParams = params
            }
        }

    }

    override fun onDraw(canvas: Canvas) {
        // The offscreen layer keeps CLEAR from erasing pixels below this view; restoreToCount
        // composites the dimmed layer with its hole back.
        val retRec =
            canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        val shearColor =
            ColorUtils.setAlphaComponent(Color.BLACK, 0.5.times(255).toInt())
        canvas.drawColor(shearColor)
        colorPaint.color = shearColor
        param?.apply {
            target?.apply {
                // Side is the larger target dimension and radius half of it, giving a circle
                // around the target: an 80x40 target at (20,100) gives rect (20,80,100,160) with
                // radius 40.
                val size = max(width, height)
                val centerX: Float = location[0].toFloat() + width / 2f
                val centerY: Float =
                    location[1].toFloat() + height / 2f

                val left: Float = centerX.minus(size.toFloat().div(2f))
                val top: Float = centerY.minus(size.toFloat().div(2f))
                drawRect.set(
                    left, top, left + size, top + size
                )
                canvas.drawRoundRect(
                    drawRect, size.toFloat().div(2f), size.toFloat().div(2f), paint
                )

            }
        }
        canvas.restoreToCount(retRec)
    }

    fun setLayout(param: GuideParam, activity: Activity, action: () -> Unit) {
        this.param = param
        // The tag lets the target's layout listener find this container for checkLocation; the
        // dismiss click clears it.
        param.target.tag = this
        param.target.getLocationInWindow(location)
        windowHeight = activity.window?.decorView?.height ?: 0
        val rootLayout =
            LayoutInflater.from(activity).inflate(param.associateLayout, this, true)
        val arrow = rootLayout.findViewById<View>(param.arrowId)
        // Measuring with a loose bound gives the arrow a measuredWidth before any layout pass.
        val measureSpecW = MeasureSpec.makeMeasureSpec(9999, MeasureSpec.AT_MOST)
        val measureSpecH = MeasureSpec.makeMeasureSpec(9999, MeasureSpec.AT_MOST)
        arrow.measure(measureSpecW, measureSpecH)
        val params = arrow.layoutParams as MarginLayoutParams
        params.topMargin = location[1] + param.target.height + param.offsetY
        // Arrow's right edge lands on the target's center plus offsetX: x 100, width 60, arrow 40,
        // offsetX 10 gives 100+30-40+10 = 100.
        params.leftMargin =
            location[0] + param.target.width / 2 - arrow.measuredWidth + param.offsetX
        arrow.layoutParams = params

        val actionBtn = rootLayout.findViewById<View>(param.actionId)
        val parentLayout = this
        // Dismisses once: detaches the overlay, drops this listener and the target tag, then runs
        // action.
        actionBtn.setOnClickListener {
            parentLayout.parent?.also {
                (it as ViewGroup).removeView(rootLayout)
            }
            actionBtn.setOnClickListener(null)
            param.target.tag = null
            action.invoke()
        }

        activity.findViewById<FrameLayout>(android.R.id.content).addView(parentLayout)
    }
}
