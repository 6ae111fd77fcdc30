/*
 * Draws a loading spinner that turns into a cross mark. A ValueAnimator runs from 0 to 1.5, and
 * each frame invalidates the drawable so draw reads the current value. Below 1.0 the loading layer
 * spins; from 0.8 to 1.0 it fades out while the cross fades in; after 1.0 both layers are drawn
 * without rotation. Call run to start, and the listener passed in receives the animator's
 * lifecycle events.
 */
package com.calverex.smart.device.list.api

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.calverex.smart.device.list.api.ext.getDimGlobal
import com.calverex.smart.device.list.api.ext.logDevList

class CrossFadeDrawable(private val context: Context, private val listener: Animator.AnimatorListener) :
    Drawable(), Drawable.Callback {

    private val loading = 1.0f
    private val len = 1.5f
    private val animator by lazy {
        val animator = ValueAnimator.ofFloat(0f, len).also {
            // The duration is len in seconds turned into milliseconds, so 1.5 gives 1500 ms and
            // one animated unit equals one second.
            it.duration = (len * 1000).toLong()
            it.addListener(listener)
            it.addUpdateListener {
                // A null callback means no host is attached, so the animation is cancelled instead
                // of running on unseen.
                if (callback == null) {
                    logDevList("animation => callback is null, stop animation")
                    stop()
                }
                invalidateSelf()
            }
        }
        animator
    }

    private fun stop() {
        animator.cancel()
    }

    private val progress by lazy {
        ResourcesCompat.getDrawable(
            context.resources,
            R.drawable.ics_home_switch_animation_loading,
            null
        )?.apply { alpha = 255 }
    }

    private val done by lazy {
        ResourcesCompat.getDrawable(
            context.resources,
            R.drawable.ics_home_switch_animation_cross, null
        )?.apply { alpha = 0 }
    }

    override fun draw(canvas: Canvas) {
        val h = animator.animatedValue as Float

        var state = false
        // Rotation is h * 360 degrees about the bounds centre, so h = 0.25 turns the loading layer
        // 90 degrees; save and restore keep the rotation off the cross layer.
        if (h < loading) {
            val saveCount = canvas.save()
            canvas.rotate(
                h * 360f,
                (bounds.left + bounds.width() / 2).toFloat(),
                (bounds.top + bounds.height() / 2).toFloat()
            )
            progress?.draw(canvas)
            canvas.restoreToCount(saveCount)
            state = true
        }
        if (loading - 0.2 <= h && h <= loading) {
            // In the fade window, h = 0.9 gives a loading alpha of (0.1 * 255).toInt() = 25 and a
            // cross alpha of 230. Past 1.0 the alphas keep the last values set here.
            val alpha = + ((loading - h) * 255).toInt()
            progress?.alpha = alpha
            done?.alpha = 255 - alpha
        }
        if (!state) {
            progress?.draw(canvas)
        }
        done?.draw(canvas)
    }

    override fun getIntrinsicHeight(): Int {
        // Height mirrors width, so the drawable is a square sized by the theme dimension.
        return intrinsicWidth
    }

    override fun getIntrinsicWidth(): Int {
        return getDimGlobal(com.calverex.smart.theme.R.dimen.thing_theme_dimen_ic5)
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun invalidateDrawable(who: Drawable) {
        invalidateSelf()
    }

    fun run() {
        animator.start()
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, time: Long) {
        scheduleSelf(what, time)
    }

    override fun setAlpha(alpha: Int) {
        done?.setAlpha(alpha)
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        // Both layers share the outer bounds, so the pivot computed in draw is also their centre.
        progress?.setBounds(left, top, right, bottom)
        done?.setBounds(left, top, right, bottom)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        progress?.colorFilter = colorFilter
        done?.colorFilter = colorFilter
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        unscheduleSelf(what)
    }

}
