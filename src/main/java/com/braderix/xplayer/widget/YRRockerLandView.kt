/*
 * A circular joystick: each touch moves a white knob to the finger and is sorted into one of five
 * directions. The listener hears a direction only when it differs from the last one reported.
 * onTouchEvent writes knobX/knobY and currentDirection, and onDraw reads the knob position. Its
 * Direction and listener types are its own, so they can't be swapped with YRRockerView's.
 */
package com.braderix.xplayer.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.min

/**
 * The PTZ rocker shown over the video in landscape (written from its callers: PlayerHelper maps its
 * [Direction] to PTZ commands, YRPlayerControlPanelView and the live players listen to it).
 * A touch away from the center gives the direction of the larger axis; releasing gives CENTER.
 */
class YRRockerLandView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    enum class Direction { LEFT, RIGHT, UP, DOWN, CENTER }

    fun interface OnDirectionChangedListener {
        fun onDirectionChanged(direction: Direction)
    }

    private var listener: OnDirectionChangedListener? = null
    private var currentDirection = Direction.CENTER
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    /**
     * -1 means no finger is down, and onDraw then puts the knob at the view center.
     */
    private var knobX = -1f
    private var knobY = -1f

    fun setOnDirectionChangedListener(listener: OnDirectionChangedListener?) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val radius = min(width, height) / 2f
        // A gray pad tells the user the rocker is disabled.
        paint.color = if (isEnabled) Color.parseColor("#636894") else Color.parseColor("#666666")
        canvas.drawCircle(cx, cy, radius, paint)
        paint.color = Color.WHITE
        // The knob's radius is a third of the pad's.
        canvas.drawCircle(if (knobX < 0) cx else knobX, if (knobY < 0) cy else knobY, radius / 3f, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // While disabled, only ACTION_UP goes through, so lifting the finger still recenters the
        // knob and reports CENTER.
        if (!isEnabled && event.action != MotionEvent.ACTION_UP) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                knobX = event.x
                knobY = event.y
                val dx = event.x - width / 2f
                val dy = event.y - height / 2f
                // inside the inner third nothing is pressed
                val dead = min(width, height) / 6f
                update(
                    when {
                        abs(dx) < dead && abs(dy) < dead -> Direction.CENTER
                        // The larger axis wins and a tie falls to the vertical test: dx 80, dy -80
                        // gives UP. Screen y grows downward, so a positive dy is DOWN.
                        abs(dx) > abs(dy) -> if (dx > 0) Direction.RIGHT else Direction.LEFT
                        dy > 0 -> Direction.DOWN
                        else -> Direction.UP
                    }
                )
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                knobX = -1f
                knobY = -1f
                update(Direction.CENTER)
            }
            else -> return false
        }
        // Only handled actions reach this point; other actions returned false above without a
        // redraw.
        invalidate()
        return true
    }

    private fun update(direction: Direction) {
        // Skipping repeats means a drag that stays in one sector sends one callback, not one per
        // move event.
        if (direction != currentDirection) {
            currentDirection = direction
            listener?.onDirectionChanged(direction)
        }
    }
}
