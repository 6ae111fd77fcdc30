/*
 * Draws the fixed pointer of a time shaft: a 1dp line spanning the shaft plus a small filled
 * triangle at one end. `shareModel.isHorizontal` picks the orientation. The lengths come from
 * `shareModel.height1` or `width1`, not from this view's measured size.
 */
package com.braderix.xplayer.widget.timebar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import androidx.core.content.ContextCompat
import com.braderix.xplayer.R
import com.braderix.xplayer.widget.timebar.utils.DensityUtil

class LineView(context: Context, private var shareModel: UtcTimerShaftShareModel)  :View(context) {

    private var line = Paint()

    /**
     * Called from each `onDraw`, so every draw uses a new `Paint` with the current `scale_line`
     * colour.
     */
    private fun initPaint() {
        line = Paint()
        line.isAntiAlias = true
        line.style = Paint.Style.FILL
        // Stroke width affects only `drawLine`. The triangle path is filled, not stroked.
        line.strokeWidth = DensityUtil.dip2px(1).toFloat()
        line.color = ContextCompat.getColor(context,R.color.scale_line)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        initPaint()
        if (shareModel.isHorizontal){
            // Horizontal case: a vertical line at x = 7dp, from the top down to `height1`. It
            // passes through the tip of the 14dp-wide triangle drawn below.
            canvas.drawLine(
                DensityUtil.dip2px(7).toFloat(),
                0f,
                DensityUtil.dip2px(7).toFloat(),
                (shareModel.height1 - 0).toFloat(),
                line
            )
        }else {
            // Vertical case: a horizontal line at y = 7dp, across `width1`.
            canvas.drawLine(
                0f,
                DensityUtil.dip2px(7).toFloat(),
                (shareModel.width1 - 0).toFloat(),
                DensityUtil.dip2px(7).toFloat(),
                line
            )
        }
        val path = Path()
        if (shareModel.isHorizontal){
            // Top edge runs from 0 to 14dp at y = 0, and the tip sits at (7dp, 8dp), so the
            // triangle points down along the line.
            path.moveTo(DensityUtil.dip2px(0).toFloat(), 0f)
            path.lineTo(DensityUtil.dip2px(14).toFloat(), 0f)
            path.lineTo(DensityUtil.dip2px(7).toFloat(), DensityUtil.dip2px(8).toFloat())
        }else {
            // The edge lies on the right side, x = `width1`, from y = 0 to 14dp, and the tip sits
            // at `width1` − 7dp, so the triangle points left onto the line at y = 7dp.
            path.moveTo(shareModel.width1.toFloat(), 0f)
            path.lineTo(
                shareModel.width1.toFloat() - DensityUtil.dip2px(7),
                DensityUtil.dip2px(7).toFloat()
            )
            path.lineTo(
                shareModel.width1.toFloat(),
                DensityUtil.dip2px(14).toFloat()
            )
        }
        path.close()

        canvas.drawPath(path, line)
    }
}
