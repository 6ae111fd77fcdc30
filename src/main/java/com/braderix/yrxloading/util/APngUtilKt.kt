/*
 * Provides an ImageView extension that plays an APNG from a raw resource. It returns the drawable,
 * or null on failure.
 */
@file:JvmName("APngUtilKt")

package com.braderix.yrxloading.util

import android.annotation.SuppressLint
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.ResourceStreamLoader

/**
 * @param resId APNG 文件
 * @param loopLimit 循环次数
 */
@SuppressLint("CheckResult")
fun ImageView.loadApng(
        resId: Int,
        loopLimit: Int = 0,
        callback: Animatable2Compat.AnimationCallback? = null,
): APNGDrawable? {
    return try {
        val loader = ResourceStreamLoader(this.context, resId)
        val drawable = APNGDrawable(loader)
        // loopLimit and the optional callback are applied before the drawable is attached to the
        // view.
        drawable.setLoopLimit(loopLimit)
        callback?.let {
            drawable.registerAnimationCallback(it)
        }
        this.setImageDrawable(drawable)
        drawable
    } catch (e: Exception) {
        null
    }
}
