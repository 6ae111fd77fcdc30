/*
 * Layers a background drawable, a 16dp icon and an optional line of text at 36dp from the left,
 * centred vertically. It is the callback for both child drawables, so their invalidations and
 * scheduled frames are forwarded through this drawable.
 */
package com.calverex.smart.device.list.dp.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.drawable.Drawable
import com.calverex.smart.common.ktx.dp
import com.calverex.smart.theme.R

class NewStyleDpDrawable(private val context: Context, private val drawable: Drawable, private val icon: Drawable): Drawable(), Drawable.Callback {

    private var text: String? = null
    private val paint = lazy() {
        Paint(Paint.ANTI_ALIAS_FLAG).run {
            textSize = context.resources.getDimension(R.dimen.thing_theme_dimen_t2)
            color = Color.parseColor("#80000000")
            this
        }
    }

    /**
     * Reading paint.value here builds the lazy Paint during construction.
     */
    private val metric = paint.value.fontMetrics
    /**
     * The line height runs from the font's top to its bottom, so it covers the full extent of the
     * glyphs.
     */
    private val fontHeight = metric.bottom - metric.top

    private val offset = lazy {
        dp(36)
    }

    init {
        drawable.callback = this
        icon.callback = this
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        // Opacity is taken from the background drawable alone.
        return drawable.opacity
    }

    override fun draw(canvas: Canvas) {
        drawable.draw(canvas)
        icon.draw(canvas)
        text?.also {
            // The text box is centred; for example, bounds height 48 and fontHeight 20 give top +
            // 14. A box taller than the bounds is clamped to top. Adding |ascent| then turns that
            // box top into the baseline.
            val y = bounds.top + Math.max(0f, bounds.height() - fontHeight) / 2
            canvas.drawText(it, offset.value.toFloat(), y + Math.abs(metric.ascent), paint.value)
        }
    }

    override fun invalidateDrawable(who: Drawable) { invalidateSelf() }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        this.scheduleSelf(what, `when`)
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        this.unscheduleSelf(what)
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        drawable.setBounds(left, top, right, bottom)
        val size = dp(16)
        // For example, a height of 48 and a size of 16 give v = top + 16.
        val v = (bottom - top - size) / 2 + top
        // The icon sits at x from 16dp to 32dp, a fixed position that does not shift with left.
        icon.setBounds(size, v, size + size, v + size)
    }

    fun setText(text: String?) {
        // A null text hides the label on the next draw.
        this.text = text
        invalidateSelf()
    }
}
