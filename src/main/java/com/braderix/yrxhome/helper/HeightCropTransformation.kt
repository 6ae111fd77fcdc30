/*
 * Glide bitmap transformation that cuts a fixed band, given in dp, off the top of an image and
 * keeps the rest at full width. The dp height is converted to pixels with the screen density on
 * every call, and the output bitmap is taken from Glide's pool.
 */
package com.braderix.yrxhome.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class HeightCropTransformation(
    private val context: Context, private val cropHeightDp: Int
) : BitmapTransformation() {

    override fun transform(
        pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int
    ): Bitmap {
        val originalWidth = toTransform.width
        val originalHeight = toTransform.height

        // 如果原始高度小于等于要切除的高度，直接返回原始图片
        if (originalHeight <= getCropHeightPx()) {
            // The image is too short to crop, so the source is returned as is and no pooled bitmap
            // is taken.
            return toTransform
        }

        // 计算新的尺寸
        val newHeight = originalHeight - getCropHeightPx()

        // 创建源和目标的矩形区域
        val srcRect = Rect(0, getCropHeightPx(), originalWidth, originalHeight)
        // E.g. 48 dp at density 2.75 gives 132 px, so a 1080x1920 source copies rows 132..1920
        // into a 1080x1788 result.
        val dstRect = Rect(0, 0, originalWidth, newHeight)

        // 从池中获取或创建新的Bitmap
        val result = pool.get(originalWidth, newHeight, Bitmap.Config.ARGB_8888)

        // 绘制图片
        Canvas(result).drawBitmap(toTransform, srcRect, dstRect, null)

        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("TopCropWithRatioTransformation_$cropHeightDp".toByteArray())
    }

    private fun getCropHeightPx(): Int {
        val density = context.resources.displayMetrics.density
        return (cropHeightDp * density).toInt()
    }
}
