/*
 * Blurs a bitmap in place with RenderScript's intrinsic blur and copies the output allocation back
 * into the same bitmap, which is returned.
 */
package com.github.lorbelix.image.util

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

/**
 * 使用 RenderScript 对位图做模糊处理，结果写回原位图
 */
object BlurUtils {

    @Suppress("DEPRECATION")
    fun blurBitmap(context: Context?, toTransform: Bitmap, radius: Int): Bitmap {
        val renderScript = RenderScript.create(context)
        val bitmapIn = Allocation.createFromBitmap(renderScript, toTransform)
        val bitmapOut = Allocation.createTyped(renderScript, bitmapIn.type)
        val scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        scriptIntrinsicBlur.setInput(bitmapIn)
        // The intrinsic only accepts radii above 0 and up to 25, so radius must stay in that
        // range.
        scriptIntrinsicBlur.setRadius(radius.toFloat())
        scriptIntrinsicBlur.forEach(bitmapOut)
        // Overwrites the input bitmap, so the caller's bitmap itself is modified.
        bitmapOut.copyTo(toTransform)
        renderScript.destroy()
        return toTransform
    }
}
