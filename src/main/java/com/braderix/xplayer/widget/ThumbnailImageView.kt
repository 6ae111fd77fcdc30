/*
 * Shows a media thumbnail that fades in, shrinks toward a corner and then hides itself.
 * showThumbnail cancels any pending hide and running animators, and clears the previous bitmap. It
 * then loads a new bitmap through createBitmap, or falls back to a default resource, and sizes the
 * view to 16:9 within the given size. Next it plays a 200 ms fade followed by a 200 ms shrink to
 * 20%, whose pivot is set to pivotMargin in from the bottom-right corner once the fade ends. One
 * second after the shrink, hideThumbnail resets the scale, drops the image and recycles the held
 * bitmap.
 */
package com.braderix.xplayer.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import java.lang.ref.WeakReference

class ThumbnailImageView constructor(context: Context, attributeSet: AttributeSet?) : AppCompatImageView(context, attributeSet) {
    /**
     * Held weakly; hideThumbnail recycles the referent only while it is still reachable.
     */
    private var thumbnailBitmap: WeakReference<Bitmap>? = null
    private var anim1: ObjectAnimator? = null
    private var anim2: AnimatorSet? = null

    init {
        initView(context, attributeSet)
    }

    private fun initView(context: Context, attributeSet: AttributeSet?) {

    }

    /**
     * A single instance, so removeCallbacks can cancel a hide posted by an earlier showThumbnail.
     */
    private val hideThumbnailTask : Runnable = Runnable { hideThumbnail() }

    fun hideThumbnail() {
        visibility = GONE
        scaleX = 1f
        scaleY = 1f
        // The image is detached from the view before the bitmap is recycled below, so the view
        // never draws a recycled bitmap.
        setImageBitmap(null)
        if (thumbnailBitmap?.get() != null) {
            thumbnailBitmap?.get()?.apply {
                if (!isRecycled) {
                    recycle()
                }
            }
            thumbnailBitmap?.clear()
            thumbnailBitmap = null
        }
    }

    fun showThumbnail(
        imagePath: String,
        isVideo: Boolean,
        viewWidth: Int,
        viewHeight: Int,
        defaultThumbnailResId: Int,
        pivotMargin: Int
    ) {
        removeCallbacks(hideThumbnailTask)

        hideThumbnail()


        if (anim1?.isRunning == true) {
            anim1?.cancel()
        }

        if (anim2?.isRunning == true) {
            anim2?.cancel()
        }
        thumbnailBitmap = createBitmap(imagePath, isVideo)?.let { WeakReference(it) }
        setImageBitmap(thumbnailBitmap?.get())

        // Null when the file could not be loaded; the default resource is shown instead.
        if (thumbnailBitmap == null) {
            setImageResource(defaultThumbnailResId)
        }
        visibility = VISIBLE

        var width: Int
        var height: Int
        // Fits a 16:9 box. For 1080x1920 the ratio is 1.78, which is above 0.5625, giving
        // 1080x607. For 1920x1080 the ratio equals 0.5625, so the else branch gives 1920x1080.
        val xyRatio: Float = viewHeight * 1.0f / viewWidth
        if (xyRatio > 9.0f / 16.0f) {
            width = viewWidth
            height = 9 * viewWidth / 16
        } else {
            width = 16 * viewHeight / 9
            height = viewHeight
        }

        // Requires layoutParams to exist already, meaning the view has been added to a parent
        // layout.
        layoutParams = layoutParams.apply {
            this.width = width
            this.height = height
        }

        scaleX = 1f
        scaleY = 1f

        translationX = 0f
        translationY = 0f

        // Show thumbnail
        anim1 = ObjectAnimator.ofFloat(this, "Alpha", 0f, 1f)
        anim1?.let {
            it.duration = 200

            it.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    pivotX = (viewWidth - pivotMargin).toFloat()
                    pivotY = (viewHeight - pivotMargin).toFloat()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }

        // Hide thumbnail
        val scaleXAnim = ObjectAnimator.ofFloat(this, "ScaleX", 1f, 0.2f)
        val scaleYAnim = ObjectAnimator.ofFloat(this, "ScaleY", 1f, 0.2f)
        anim2 = AnimatorSet().apply {
            playTogether(scaleXAnim, scaleYAnim)
        }
        anim2?.let {
            it.duration = 200

            it.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    removeCallbacks(hideThumbnailTask)
                    postDelayed(hideThumbnailTask, 1000)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
        }

        // Start thumbnail fade in animation
        AnimatorSet().apply {
            // anim1 and anim2 are kept in fields so the next call can cancel them, but this outer
            // set is not kept.
            playSequentially(anim1, anim2)
            start()
        }

    }
}
