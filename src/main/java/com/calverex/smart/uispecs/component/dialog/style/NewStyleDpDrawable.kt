/*
 * Composes a background drawable, an icon and an optional line of text into one drawable: draw
 * paints them in that order, and setBounds lays out the two children. The instance registers
 * itself as the callback of both children, so their invalidate and schedule requests are forwarded
 * through its own callback. The text is drawn with a lazily built anti-aliased paint, starting at
 * x = offset.
 */
package com.calverex.smart.uispecs.component.dialog.style

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.drawable.Drawable
import com.calverex.smart.theme.R
import kotlin.math.abs
import kotlin.math.max

class NewStyleDpDrawable(
    private val context: Context,
    private val drawable: Drawable,
    private val icon: Drawable
) : Drawable(), Drawable.Callback {
    private val paint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = context.resources.getDimension(R.dimen.thing_theme_dimen_t2)
            color = Color.parseColor("#80000000")
        }
    }

    private val offset: Int by lazy {
        dp(36)
    }
    private val metric: Paint.FontMetrics
    private val fontHeight: Float
    private var text: String? = null

    /**
     * This block must come after the paint declaration, because reading fontMetrics forces the
     * lazy paint to be built; metric and fontHeight are then fixed for the object's lifetime.
     */
    init {
        drawable.callback = this
        icon.callback = this

        metric = paint.fontMetrics
        fontHeight = metric.bottom - metric.top
    }


    override fun draw(canvas: Canvas) {
        drawable.draw(canvas)
        icon.draw(canvas)
        text?.let {
            // vertically center the text line within the bounds
            val max = max(0f, bounds.height() - fontHeight)

            // Example: bounds 100 tall with fontHeight 30 give y = 35, and adding |ascent| moves
            // from the top of the line to its baseline. Text taller than the bounds is pinned to
            // the top.
            val y = (max / 2) + bounds.top
            canvas.drawText(it, offset.toFloat(), y + abs(metric.ascent), paint)
        }
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    /**
     * Reports only the background's opacity; the icon and text do not affect it.
     */
    override fun getOpacity(): Int {
        return drawable.opacity
    }

    override fun invalidateDrawable(who: Drawable) {
        invalidateSelf()
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        scheduleSelf(what, `when`)
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        drawable.setBounds(left, top, right, bottom)

        val size = dp(16)
        // Centres the icon vertically: bounds 0..100 with size 40 give top 30 and bottom 70.
        // Horizontally it spans size..2*size and is not offset by left.
        val top = (bottom - top - size) / 2 + top
        icon.setBounds(size, top, size + size, top + size)
    }

    /**
     * Null text turns off text drawing, and invalidateSelf requests a redraw.
     */
    fun setText(text: String?) {
        this.text = text
        invalidateSelf()
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        unscheduleSelf(what)
    }
}
