package com.braderix.xplayer.widget.eventbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * The round "downloading" mark on an event item (EventListAdapter shows and hides it while the
 * item's clip downloads): a ring drawn inside the view's bounds.
 */
class DownloadRoundProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 3f * resources.displayMetrics.density
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = min(width, height) / 2f - paint.strokeWidth
        if (radius > 0) canvas.drawCircle(width / 2f, height / 2f, radius, paint)
    }
}
