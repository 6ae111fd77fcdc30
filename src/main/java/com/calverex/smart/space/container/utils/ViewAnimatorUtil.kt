/*
 * Runs one-shot view animations that tween alpha, uniform scale and, optionally, background tint
 * together in one AnimatorSet with accelerate-decelerate easing. The zoom helpers build two-step
 * effects: each starts a second animateView call from the first call's end callback, so the second
 * phase begins at the values where the first finished.
 */
package com.calverex.smart.space.container.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat

object ViewAnimatorUtil {
    /**
     * 通用的视图动画方法
     * @param view 目标视图
     * @param fromAlpha 初始透明度
     * @param toAlpha 最终透明度
     * @param fromScale 初始缩放倍数
     * @param toScale 最终缩放倍数
     * @param fromColor 初始背景色
     * @param toColor 最终背景色
     * @param duration 动画持续时间（毫秒）
     * @param onAnimationEnd 动画完成后的回调
     */
    fun animateView(
        view: View,
        fromAlpha: Float = 1f,
        toAlpha: Float = 1f,
        fromScale: Float = 1f,
        toScale: Float = 1f,
        @ColorInt fromColor: Int = Color.TRANSPARENT,
        @ColorInt toColor: Int = Color.TRANSPARENT,
        duration: Long = 300,
        onAnimationEnd: (() -> Unit)? = null
    ) {
        // The children run in parallel, and the set's duration and interpolator below apply to all
        // of them.
        val animatorSet = AnimatorSet()

        // 基础动画
        val alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", fromAlpha, toAlpha)
        val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", fromScale, toScale)
        val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", fromScale, toScale)

        // Equal colors skip the tint animator, so with the default TRANSPARENT pair the view's
        // background tint is left untouched.
        if (fromColor == toColor) {
            // 背景色不变的情况
            animatorSet.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator)
        } else {
            // 背景色需要变化的情况
            val colorAnimator = ValueAnimator.ofArgb(fromColor, toColor).apply {
                // Each frame applies the current ARGB value as a single-state tint list, so the
                // background drawable is tinted rather than replaced.
                addUpdateListener { animator ->
                    ViewCompat.setBackgroundTintList(
                        view,
                        ColorStateList.valueOf(animator.animatedValue as Int)
                    )
                }
            }
            animatorSet.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator, colorAnimator)
        }

        animatorSet.duration = duration
        animatorSet.interpolator = AccelerateDecelerateInterpolator()

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            // Also reached after a cancel, because Animator reports end after cancel.
            override fun onAnimationEnd(animation: Animator) {
                onAnimationEnd?.invoke()
            }
        })

        animatorSet.start()
    }

    fun smallZoom(view: View) {
        // Shrinks to 0.8 in 200 ms, then grows from 0.8 back to the default 1.0 in another 200 ms,
        // 400 ms in all.
        animateView(view, toScale = 0.8f, duration = 200) {
            animateView(view, fromScale = 0.8f, duration = 200)
        }
    }

    fun zoom(view: View) {
        animateView(view, toScale = 1.1f, duration = 200) {
            animateView(view, fromScale = 1.1f, duration = 200)
        }
    }

    fun zoomThenDisappear(view: View) {
        // The first phase fades in from 0 to the default alpha of 1 while growing to 1.5x. The
        // second holds 1.5x and fades to 0, which leaves the view invisible but still enlarged.
        animateView(view, fromAlpha = 0f, toScale = 1.5f, duration = 200) {
            animateView(view, fromAlpha = 1f, toAlpha = 0f, fromScale = 1.5f, toScale = 1.5f, duration = 200) {}
        }
    }
}
