/*
 * Draws a record button as a full ring, a progress arc and a centred rounded shape, all sized from
 * the shared RecordUISize. start() and stop() each run a ValueAnimator from
 * RecordUISize.animateProgress toward 1 or 0. Each frame writes that value into RecordUISize and
 * requests a redraw, and onDraw then recomputes the geometry. updateProgress separately sets how
 * much of the ring the progress arc covers. Callbacks passed to start() or stop() run through
 * listeners when their animation ends.
 */
package com.calverex.smart.ipc.panelmore.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.annotation.FloatRange

import com.calverex.smart.camera.audiomanager.recorder.AudioRecorder
import com.calverex.smart.ipc.camera.ui.R

/**
 * The animators and listeners below call postInvalidate, so their updates may come from any
 * thread.
 */
class RecordProgressView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * One Paint is shared by all three shapes, so onDraw sets style, colour and stroke width
     * before each shape.
     */
    val paint = Paint().apply {
        style = Paint.Style.FILL_AND_STROKE
        isAntiAlias = true
    }

    var isStarted = false
    private var progress = 0f

    private var startAnimator: ValueAnimator? = null
    private var stopAnimator: ValueAnimator? = null
    private val recordUISize = RecordUISize()

    /**
     * These colours are read once from XML attributes, falling back to the literals given in init.
     */
    private var ringColor: Int
    private var progressColor: Int
    private var statusColor: Int

    init {
        // The !! makes a non-null context a precondition for this view.
        val typedArray =
            context!!.obtainStyledAttributes(attrs, R.styleable.IPCRecordProgressView)
        ringColor = typedArray.getColor(
            R.styleable.IPCRecordProgressView_ringColor, Color.parseColor("#FFFFFF")
        )
        progressColor = typedArray.getColor(
            R.styleable.IPCRecordProgressView_progressColor, Color.parseColor("#239C8E")
        )
        statusColor = typedArray.getColor(
            R.styleable.IPCRecordProgressView_statusColor, Color.parseColor("#DC4F34")
        )
        // This must follow every getColor call, because a recycled TypedArray cannot be read
        // again.
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The geometry is recomputed on every draw, so the current view size and animation state
        // are always reflected.
        recordUISize.initSize(width, height)

        paint.apply {
            color = ringColor
            style = Paint.Style.STROKE
            strokeWidth = recordUISize.ringWidth
        }

        // The stroke settings made just above also apply to the progress arc, which only changes
        // colour.
        canvas.drawArc(recordUISize.arcRect, 0f, 360f, false, paint)

        paint.color = progressColor

        // The arc starts at -90°, the top of the ring, and sweeps clockwise. For example, a
        // progress of 0.25 sweeps 90°, from the top to the right-hand side.
        canvas.drawArc(recordUISize.arcRect, -90f, progress * 360f, false, paint)

        // The status shape is filled, so the stroke width from the ring is reset to 0.
        paint.apply {
            color = statusColor
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = 0F
        }

        canvas.drawRoundRect(
            recordUISize.roundRect,
            recordUISize.circleCornersRadius,
            recordUISize.circleCornersRadius,
            paint
        )
    }

    fun start(callback: (() -> Unit)? = null) {
        // A second start() while the start animation runs is ignored, and its callback is dropped.
        if (startAnimator?.isRunning == true) return
        isStarted = true
        stopAnimator?.cancel()
        startAnimator =
            ValueAnimator.ofFloat(recordUISize.animateProgress, 1F).apply {
                // The duration is given in milliseconds.
                duration = 0x00C8L
                addListener(StartAnimatorListener(callback))
                addUpdateListener {
                    val value = it.animatedValue as Float
                    recordUISize.updateAnimateProgress(value)
                    postInvalidate()
                }
                start()
            }
    }

    fun stop(callback: (() -> Unit)? = null) {
        // A second stop() while the stop animation runs is ignored, and its callback is dropped.
        if (stopAnimator?.isRunning == true) return
        isStarted = false
        // The arc disappears on the next redraw, which the stop animator's updates trigger.
        progress = 0f
        // Cancelling fires onAnimationEnd too, but the pending start callback is skipped.
        startAnimator?.cancel()
        stopAnimator = ValueAnimator.ofFloat(recordUISize.animateProgress, 0F).apply {
            duration = 0x00C8L
            addListener(StopAnimatorListener(callback))
            addUpdateListener {
                val value = it.animatedValue as Float
                recordUISize.updateAnimateProgress(value)
                postInvalidate()
            }
            start()
        }
    }

    fun updateProgress(@FloatRange(from = 0.0, to = 1.0) progress: Float) {
        this.progress = progress
        postInvalidate()
    }

    /** As start(callback): the listener is told once the button has turned into its recording shape. */
    fun start(listener: AudioRecorder.OnRecordStartListener) {
        start { listener.onRecordStart() }
    }

    /** Stops the shape's animation where it is and shows the idle button again. */
    fun interruptAnimator() {
        // The start callback is skipped here, while StopAnimatorListener keeps no cancel flag, so
        // a pending stop callback still runs.
        startAnimator?.cancel()
        stopAnimator?.cancel()
        isStarted = false
        progress = 0f
        // This resets the shape at once to the idle geometry, without animating.
        recordUISize.updateAnimateProgress(0F)
        postInvalidate()
    }
}

/**
 * start() creates a new listener each time, so the cancelled flag belongs to a single run.
 */
private class StartAnimatorListener(val action: (() -> Unit)? = null) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    private var cancelled = false

    /**
     * Runs after a normal finish only; skipped after cancel(), since Android calls onAnimationEnd
     * after onAnimationCancel.
     */
    override fun onAnimationEnd(animation: Animator) {
        if (!cancelled) action?.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}

private class StopAnimatorListener(val action: (() -> Unit)? = null) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    /**
     * This runs after a normal finish and also after cancel().
     */
    override fun onAnimationEnd(animation: Animator) {
        action?.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
