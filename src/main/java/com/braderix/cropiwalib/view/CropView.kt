/*
 * Keeps one crop frame in a fixed 1920x1080 reference space and converts it to view pixels for
 * each draw, hit test and report, so the frame follows the view's size. A drag works on a
 * view-pixel copy: a down event picks the part held, each move shifts the copy and setFrameInView
 * clamps it and stores it back, and the lifted finger reports the result. Nothing is drawn or
 * draggable before setCropRect.
 */
package com.braderix.cropiwalib.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import kotlin.math.abs

/**
 * An image (setImage, a file path) with a crop frame over it. The frame is given by [setCropRect]
 * in the 1920x1080 reference space and drawn scaled to the view; while editing is on
 * ([setEditStatus]) the user drags it (inside: moves it, near a corner: resizes it), and each
 * finished drag tells the [OnBoundsChangeListener] the frame in view pixels with the view's size.
 */
class CropView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {
    private val referenceRect = RectF()
    /**
     * False until setCropRect runs; drawing, touch editing and getFrameInView all wait on it.
     */
    private var hasFrame = false
    private var editable = true
    private var listener: OnBoundsChangeListener? = null
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = Color.WHITE
    }
    /**
     * Black at alpha 0x66, so the image shows through the shade outside the frame.
     */
    private val shadePaint = Paint().apply { color = 0x66000000 }
    /**
     * Shared across the events of one gesture; lastX and lastY move with each event, so each step
     * is only the distance since the previous one.
     */
    private var dragMode = DRAG_NONE
    private var lastX = 0f
    private var lastY = 0f

    init {
        scaleType = ScaleType.FIT_XY
    }

    fun setImage(path: String?) {
        if (path.isNullOrEmpty()) {
            setImageDrawable(null)
            return
        }
        setImageBitmap(BitmapFactory.decodeFile(path.removePrefix("file://")))
    }

    fun setEditStatus(isEdit: Boolean) {
        editable = isEdit
    }

    fun setOnBoundshangeListener(listener: OnBoundsChangeListener?) {
        this.listener = listener
    }

    /** The frame in the 1920x1080 reference space. */
    fun setCropRect(rect: RectF) {
        referenceRect.set(rect)
        hasFrame = true
        invalidate()
    }

    /** The frame in view pixels (empty before the view has a size or a frame). */
    fun getFrameInView(): RectF {
        if (!hasFrame || width == 0 || height == 0) return RectF()
        // Example: in a 960x540 view sx = sy = 0.5, so a reference left of 192 is drawn at 96.
        val sx = width / REF_WIDTH
        val sy = height / REF_HEIGHT
        return RectF(referenceRect.left * sx, referenceRect.top * sy, referenceRect.right * sx, referenceRect.bottom * sy)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!hasFrame) return
        val frame = getFrameInView()
        // Full-width bands above and below the frame come first, then side strips only between its
        // top and bottom, so no area is shaded twice.
        canvas.drawRect(0f, 0f, width.toFloat(), frame.top, shadePaint)
        canvas.drawRect(0f, frame.bottom, width.toFloat(), height.toFloat(), shadePaint)
        canvas.drawRect(0f, frame.top, frame.left, frame.bottom, shadePaint)
        canvas.drawRect(frame.right, frame.top, width.toFloat(), frame.bottom, shadePaint)
        canvas.drawRect(frame, framePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!editable || !hasFrame || width == 0 || height == 0) return super.onTouchEvent(event)
        val frame = getFrameInView()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Corners are tested before the inside, and in this order; a corner zone spans
                // TOUCH_SLOP pixels on each side of the corner, partly outside the frame.
                dragMode = when {
                    near(event.x, frame.left) && near(event.y, frame.top) -> DRAG_TOP_LEFT
                    near(event.x, frame.right) && near(event.y, frame.top) -> DRAG_TOP_RIGHT
                    near(event.x, frame.left) && near(event.y, frame.bottom) -> DRAG_BOTTOM_LEFT
                    near(event.x, frame.right) && near(event.y, frame.bottom) -> DRAG_BOTTOM_RIGHT
                    frame.contains(event.x, event.y) -> DRAG_MOVE
                    else -> DRAG_NONE
                }
                lastX = event.x
                lastY = event.y
                // Claiming the down event only when something was grabbed lets other touches pass
                // on.
                return dragMode != DRAG_NONE
            }
            MotionEvent.ACTION_MOVE -> {
                if (dragMode == DRAG_NONE) return false
                val dx = event.x - lastX
                val dy = event.y - lastY
                lastX = event.x
                lastY = event.y
                when (dragMode) {
                    // The step is clamped so the frame stops at the view edge without changing
                    // size: with left at 10 and dx of -30 it moves by -10.
                    DRAG_MOVE -> frame.offset(
                        dx.coerceIn(-frame.left, width - frame.right),
                        dy.coerceIn(-frame.top, height - frame.bottom)
                    )
                    DRAG_TOP_LEFT -> { frame.left += dx; frame.top += dy }
                    DRAG_TOP_RIGHT -> { frame.right += dx; frame.top += dy }
                    DRAG_BOTTOM_LEFT -> { frame.left += dx; frame.bottom += dy }
                    DRAG_BOTTOM_RIGHT -> { frame.right += dx; frame.bottom += dy }
                }
                // frame is a fresh copy from getFrameInView, so the change counts only once it is
                // written back here.
                setFrameInView(frame)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragMode == DRAG_NONE) return false
                dragMode = DRAG_NONE
                listener?.onBoundsChange(getFrameInView(), width, height)
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun setFrameInView(frame: RectF) {
        // Edges stay inside the view and the frame stays at least MIN_SIZE across, less near the
        // edge: with width 1000 and left 980 right is forced to 1000; with left 500 and right
        // dragged to 300, right becomes 548.
        val left = frame.left.coerceIn(0f, width.toFloat())
        val top = frame.top.coerceIn(0f, height.toFloat())
        val right = frame.right.coerceIn(left + MIN_SIZE.coerceAtMost(width - left), width.toFloat())
        val bottom = frame.bottom.coerceIn(top + MIN_SIZE.coerceAtMost(height - top), height.toFloat())
        // Inverse scales: in a 960-wide view sx is 2, so 96 px is stored as 192.
        val sx = REF_WIDTH / width
        val sy = REF_HEIGHT / height
        referenceRect.set(left * sx, top * sy, right * sx, bottom * sy)
        invalidate()
    }

    private fun near(a: Float, b: Float) = abs(a - b) <= TOUCH_SLOP

    /**
     * TOUCH_SLOP and MIN_SIZE are in view pixels.
     */
    private companion object {
        const val REF_WIDTH = 1920f
        const val REF_HEIGHT = 1080f
        const val TOUCH_SLOP = 48f
        const val MIN_SIZE = 48f
        const val DRAG_NONE = 0
        const val DRAG_MOVE = 1
        const val DRAG_TOP_LEFT = 2
        const val DRAG_TOP_RIGHT = 3
        const val DRAG_BOTTOM_LEFT = 4
        const val DRAG_BOTTOM_RIGHT = 5
    }
}
