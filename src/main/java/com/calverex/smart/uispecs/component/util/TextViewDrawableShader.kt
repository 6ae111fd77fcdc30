package com.calverex.smart.uispecs.component.util

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat

/** Puts compound drawables (left, top, right, bottom) on a text view, tinted with the colours given. */
object TextViewDrawableShader {
    @JvmStatic
    fun setDrawable(textView: TextView, drawables: Array<Drawable?>, tint: ColorStateList) {
        val tinted = drawables.map { d ->
            d?.let { DrawableCompat.wrap(it.mutate()).apply { DrawableCompat.setTintList(this, tint); bounds = it.bounds } }
        }
        textView.setCompoundDrawables(tinted[0], tinted[1], tinted[2], tinted[3])
    }
}
