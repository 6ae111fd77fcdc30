/*
 * Draws and drives an on-screen joystick: a background disc with four arrow icons and a smaller
 * movable knob, sized in onMeasure from the measured view. Touch events move the knob and keep it
 * inside the disc. Each move calls updateDirection, which picks the dominant axis, notifies
 * onDirectionChangedListener only when the direction changes, and builds the highlight gradient
 * that onDraw then paints. Knob position, grab offset, direction and gradient are shared fields
 * written on the touch path and read by onDraw, so coordinates are only meaningful after onMeasure
 * has run. Colours and background alpha can come from XML attributes.
 */
package com.braderix.xplayer.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.braderix.xplayer.R
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin

class RockerView constructor(
    context: Context,
    attrs: AttributeSet
) : View(context, attrs) {
    /**
     * Knob radius in pixels; getDp converts it, so 30dp at density 2 gives 60.
     */
    private var rockerRadius = getDp(30)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply{
        style = Paint.Style.FILL
    }
    private var bgColor = Color.parseColor("#636894")
    private var bgHighlightColor = Color.parseColor("#9196B3")
    private var bgDisableColor = Color.parseColor("#666666")
    /**
     * Background opacity from 0 to 1; onDraw scales it to 0..255, so 0.5 gives 127.
     */
    private var bgAlpha = 1.0f
    private var rockerColor = Color.WHITE
    private var rockerDisableColor = Color.parseColor("#AAAAAA")
    private var currentDirection = Direction.CENTER
    var onDirectionChangedListener: OnDirectionChangedListener? = null
    var onRockerMoveListener: OnRockerMoveListener? = null
    /**
     * Background shader rebuilt by updateDirection and read by onDraw; it is null while the knob
     * is centred.
     */
    private var linearGradient: LinearGradient? = null

    private var centerX = 0
    private var centerY = 0
    private var rockerX = 0
    private var rockerY = 0
    /**
     * Offset between the touch point and the knob centre at ACTION_DOWN. ACTION_MOVE subtracts it,
     * so the knob follows the finger's motion instead of snapping its centre under the finger.
     */
    private var offsetX = 0
    private var offsetY = 0
    private var bgRadius = 0
    private var arrowImageSize = getDp(18)
    private val arrowImagePadding = getDp(16)
    private val clickablePadding = getDp(8)
    private var shadeLength = 0
    /**
     * Cleared when ACTION_DOWN lands on neither the knob nor an arrow. ACTION_MOVE then ignores
     * the gesture until ACTION_UP or ACTION_CANCEL sets it again.
     */
    private var isTouchAvailable = true

    enum class Direction {
        LEFT,
        RIGHT,
        UP,
        DOWN,
        CENTER
    }

    interface OnDirectionChangedListener {
        fun onDirectionChanged(direction: Direction)
    }

    interface OnRockerMoveListener {
        fun onMove()
    }

    /**
     * Attributes missing from the XML keep the defaults above, because each getter receives the
     * current value as its fallback.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RockerView)
        bgColor = typedArray.getColor(R.styleable.RockerView_bgColor, bgColor)
        bgHighlightColor = typedArray.getColor(R.styleable.RockerView_bgHighlightColor, bgHighlightColor)
        bgAlpha = typedArray.getFloat(R.styleable.RockerView_bgAlpha, bgAlpha)
        typedArray.recycle()
    }

    /**
     * Places the knob at the given centre and records the touch's offset from it for later moves.
     * For example, a touch at (300,200) with the knob centre at (320,200) stores offsetX -20.
     * Direction and gradient are then recomputed and a redraw is requested.
     */
    private fun changeRockerPosition(touchX: Int, touchY: Int, rockerCenterX: Int, rockerCenterY: Int, trigger: Boolean = true) {
        offsetX = touchX - rockerCenterX
        offsetY = touchY - rockerCenterY
        rockerX = rockerCenterX
        rockerY = rockerCenterY
        updateDirection()
        invalidate()

    }

    // Draws the arrow at the top edge; callers rotate the canvas for the other directions.
    private fun drawUpArrow(canvas: Canvas, direction: Direction) {
        // The tint is grey when disabled, and white when the knob is centred or points this way.
        // Otherwise it is a dimmer grey, so the active arrow stands out.
        ContextCompat.getDrawable(context, R.drawable.yrxplayer_rocker_ic_arrow_up)?.apply {
            DrawableCompat.setTint(this, run {
                when {
                    !isEnabled -> rockerDisableColor
                    currentDirection == Direction.CENTER || currentDirection == direction -> Color.WHITE
                    else -> Color.parseColor("#c8c8c8")
                }
            })
            // The icon is centred horizontally, with its centre arrowImagePadding below the top of
            // the disc. At density 2 (size 36, padding 32) with bgRadius and centerY both 150, it
            // spans y 14 to 50.
            setBounds(
                centerX - arrowImageSize / 2,
                centerY - bgRadius + arrowImagePadding - arrowImageSize / 2,
                centerX + arrowImageSize / 2,
                centerY - bgRadius + arrowImagePadding + arrowImageSize / 2
            )
        }?.draw(canvas)
    }

    private fun updateDirection() {
        val newDirection = when {
            // The dominant axis wins. On a tie the vertical branch is taken, so an offset of
            // (5,-5) gives UP.
            rockerX - centerX != 0 || rockerY - centerY != 0 -> when {
                abs(rockerX - centerX) > abs(rockerY - centerY) -> when {
                    rockerX - centerX > 0 -> Direction.RIGHT
                    else -> Direction.LEFT
                }
                rockerY - centerY > 0 -> Direction.DOWN
                else -> Direction.UP
            }
            else -> Direction.CENTER
        }
        // The listener fires only on a change, so dragging within one sector does not repeat
        // calls.
        if (newDirection != currentDirection) {
            currentDirection = newDirection
            onDirectionChangedListener?.onDirectionChanged(newDirection)
        }
        // Each gradient starts at the highlight colour on the edge the knob points to and fades to
        // bgColor at bgRadius; CLAMP holds the end colours beyond that. For example, LEFT runs
        // from x 0 to x bgRadius.
        linearGradient = when (newDirection) {
            Direction.LEFT -> LinearGradient(0f, 0f, bgRadius.toFloat(), 0f, bgHighlightColor, bgColor, Shader.TileMode.CLAMP)
            Direction.RIGHT -> LinearGradient((bgRadius * 2).toFloat(), 0f, bgRadius.toFloat(), 0f, bgHighlightColor, bgColor, Shader.TileMode.CLAMP)
            Direction.UP -> LinearGradient(0f, 0f, 0f, bgRadius.toFloat(), bgHighlightColor, bgColor, Shader.TileMode.CLAMP)
            Direction.DOWN -> LinearGradient(0f, (bgRadius * 2).toFloat(), 0f, bgRadius.toFloat(), bgHighlightColor, bgColor, Shader.TileMode.CLAMP)
            else -> null
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = if (isEnabled) bgColor else bgDisableColor
        paint.shader = linearGradient
        // Alpha is set after the colour because assigning a colour also replaces the alpha. When a
        // gradient is set, the shader supplies the colours but this alpha still applies.
        paint.alpha = (bgAlpha * 255).toInt()
        canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), bgRadius.toFloat(), paint)
        // Cleared so that the knob circle drawn later is filled with a plain colour.
        paint.shader = null
        drawUpArrow(canvas, Direction.UP)
        // Rotations about the centre accumulate: 89 plus 1 gives 90 for RIGHT, then 180 for DOWN
        // and 270 for LEFT. Restore undoes them before the knob is drawn.
        canvas.save()
        canvas.rotate(89f, centerX.toFloat(), centerY.toFloat())
        canvas.rotate(1f, centerX.toFloat(), centerY.toFloat())
        drawUpArrow(canvas, Direction.RIGHT)
        canvas.rotate(90f, centerX.toFloat(), centerY.toFloat())
        drawUpArrow(canvas, Direction.DOWN)
        canvas.rotate(90f, centerX.toFloat(), centerY.toFloat())
        drawUpArrow(canvas, Direction.LEFT)
        canvas.restore()
        // Assigning this colour also resets the alpha, so the knob does not inherit bgAlpha.
        paint.color = if (isEnabled) rockerColor else rockerDisableColor
        canvas.drawCircle(rockerX.toFloat(), rockerY.toFloat(), rockerRadius.toFloat(), paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The disc fits the shorter side, so 400x300 gives bgRadius 150 centred at (200,150). The
        // knob is recentred on every measure.
        val bgSize = min(measuredWidth, measuredHeight)
        bgRadius = bgSize / 2
        centerX = measuredWidth / 2
        centerY = measuredHeight / 2
        rockerX = centerX
        rockerY = centerY
        shadeLength = bgRadius / 2
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // While disabled, only ACTION_UP gets through, so a knob held when the view was disabled
        // still returns to the centre. Returning false on ACTION_DOWN means the rest of that
        // gesture is not delivered.
        if (!isEnabled && event.action != MotionEvent.ACTION_UP) {
            return false
        }
        val x = event.x.toInt()
        val y = event.y.toInt()
        when (event.action) {
            // Touching the rocker grabs it; touching an arrow snaps the rocker to that edge.
            MotionEvent.ACTION_DOWN -> when {
                // The knob hit test uses its bounding square rather than its circle.
                x <= rockerX + rockerRadius && x >= rockerX - rockerRadius && y <= rockerY + rockerRadius && y >= rockerY - rockerRadius ->
                    changeRockerPosition(x, y, centerX, centerY, false)
                // Arrow zones are rectangles around each icon, widened by clickablePadding. A hit
                // snaps the knob against that edge of the disc, for example centerX - bgRadius +
                // rockerRadius for left, and updateDirection then reports that direction.
                x <= centerX - bgRadius + arrowImagePadding + arrowImageSize + clickablePadding && x >= centerX - bgRadius - arrowImagePadding + clickablePadding && y <= centerY + arrowImageSize / 2 + clickablePadding && y >= centerY - arrowImageSize / 2 - clickablePadding ->
                    changeRockerPosition(x, y, centerX - bgRadius + rockerRadius, centerY)
                x <= centerX + bgRadius && x >= centerX + bgRadius - arrowImagePadding - arrowImageSize - clickablePadding && y <= centerY + arrowImageSize / 2 + clickablePadding && y >= centerY - arrowImageSize / 2 - clickablePadding ->
                    changeRockerPosition(x, y, centerX + bgRadius - rockerRadius, centerY)
                x <= centerX + arrowImageSize / 2 + clickablePadding && x >= centerX - arrowImageSize / 2 - clickablePadding && y <= centerY + bgRadius && y >= centerY + bgRadius - arrowImagePadding - arrowImageSize - clickablePadding ->
                    changeRockerPosition(x, y, centerX, centerY + bgRadius - rockerRadius)
                x <= centerX + arrowImageSize / 2 + clickablePadding && x >= centerX - arrowImageSize / 2 - clickablePadding && y <= centerY - bgRadius + arrowImagePadding + arrowImageSize + clickablePadding && y >= centerY - bgRadius ->
                    changeRockerPosition(x, y, centerX, centerY - bgRadius + rockerRadius)
                else -> isTouchAvailable = false
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isTouchAvailable = true
                // Recentres with a zero offset, so the direction returns to CENTER and the
                // gradient clears.
                changeRockerPosition(centerX, centerY, centerX, centerY, false)
            }
            MotionEvent.ACTION_MOVE -> {
                if (!isTouchAvailable) {
                    return true
                }
                // Knob position relative to the centre, equal to the touch minus the grab offset.
                var nowX = x - centerX - offsetX
                var nowY = y - centerY - offsetY
                // The farthest the knob centre may move from the centre while the knob stays
                // inside the disc.
                val radius = bgRadius - rockerRadius
                // Keep the rocker inside the background circle.
                if (nowX.toDouble().pow(2.0) + nowY.toDouble().pow(2.0) <= radius.toDouble().pow(2.0)) {
                    rockerX = centerX + nowX
                    rockerY = centerY + nowY
                } else {
                    // Beyond that distance the knob is projected onto the circle along the touch
                    // angle. With radius 70 and (100,0) it lands at (centerX+70, centerY).
                    val radian = atan2(nowY.toDouble(), nowX.toDouble())
                    rockerX = (centerX + radius * cos(radian)).toInt()
                    rockerY = (centerY + radius * sin(radian)).toInt()
                }
                updateDirection()
                invalidate()
                // Called on every accepted move, even while the knob stays pinned at the rim.
                onRockerMoveListener?.onMove()
            }
            else -> return false
        }
        return true
    }

    /**
     * Converts dp to pixels, rounding to the nearest value by adding 0.5 before truncating. For
     * example, 30dp at density 2.625 is 78.75, which gives 79.
     */
    private fun getDp(dp: Int): Int {
        return (dp * resources.displayMetrics.density + 0.5f).toInt()
    }
}
