/*
 * Provides stateless helpers for the event bar. They crop, scale, round and convert bitmaps,
 * convert between dp and pixels, format hour labels and compute timeline geometry for scroller
 * items and scroll positions. Most bitmap helpers return a new bitmap. The cropping helpers return
 * the source unchanged when the requested region cannot be taken. No function keeps state between
 * calls.
 */
package com.braderix.xplayer.widget.eventbar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import java.io.ByteArrayOutputStream

internal object EventBarHelper {
    /**
     * 根据提供的参数剪切原图，生成新的图片*
     *
     * @param sourceBitmap 原图
     * @param x 剪切的图片的左上角的x坐标
     * @param y 剪切的图片的左上角的y坐标
     * @param width 剪切的图片的宽度
     * @param height 剪切的图片的高度
     * @return 剪切生成的新图片
     */
    fun cropBitmap(sourceBitmap: Bitmap, x: Int, y: Int, width: Int, height: Int): Bitmap {
        // A negative x or y returns the source untouched; otherwise the size is clamped to what
        // remains past x and y. For example, a 100 px wide source with x = 30 and width = 100
        // yields 70 px. x must stay below the source width and y below its height, or createBitmap
        // gets a non-positive size and throws.
        var clipBitmap = sourceBitmap
        if (x < 0 || y < 0) {
            return sourceBitmap
        }
        clipBitmap = Bitmap.createBitmap(
            sourceBitmap,
            x,
            y,
            Math.min(width, sourceBitmap.width - x),
            Math.min(height, sourceBitmap.height - y)
        )
        return clipBitmap
    }

    /**
     * Drawable 变为Bitmap
     *
     * @param drawable 将要转化得bitmap
     * @return 转化成功的bitmap
     */
    fun cvtDrawableToBitmap(drawable: Drawable): Bitmap {
        // Relies on the intrinsic size, so the drawable must report a positive width and height
        // for createBitmap to accept them.
        val dwidth = drawable.intrinsicWidth
        val dheight = drawable.intrinsicHeight
        drawable.setBounds(0, 0, dwidth, dheight)
        var bitmap: Bitmap? = null
        // An opaque drawable gets RGB_565, which has no alpha channel and uses 2 bytes per pixel;
        // anything with transparency gets ARGB_8888 to keep alpha.
        bitmap = if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.createBitmap(
            dwidth,
            dheight,
            Bitmap.Config.ARGB_8888
        ) else Bitmap.createBitmap(dwidth, dheight, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap!!)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * 将dp转化为像素*
     *
     * @param context 上下文对象
     * @param dpvalue 需要转化的值
     * @return 转化后的结果
     */
    // The callers pass whole dp values as well.
    fun dpToPx(context: Context, dpvalue: Int): Int = dpToPx(context, dpvalue.toFloat())

    fun dpToPx(context: Context, dpvalue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds half up for positive values: 10dp at density 2.625
        // gives 26.25 + 0.5 = 26.75, which becomes 26.
        return (dpvalue * scale + 0.5f).toInt()
    }

    /**
     * 等比例缩放图片
     *
     * @param bitmap
     * @param targetW
     * @param targetH
     * @return
     */
    fun equalRatioScale(bitmap: Bitmap, targetW: Int, targetH: Int): Bitmap {
        val buttLogo = bitmap
        // The bitmap is encoded to PNG so BitmapFactory can read its bounds first and then decode
        // it again with a sample size.
        val outputStream = ByteArrayOutputStream()
        buttLogo.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        val buffer = outputStream.toByteArray()
        val bitopt = BitmapFactory.Options()
        bitopt.inJustDecodeBounds = true
        BitmapFactory.decodeByteArray(buffer, 0, buffer.size, bitopt)
        val w = bitopt.outWidth
        val h = bitopt.outHeight
        // Integer division takes the width ratio into hScale and the height ratio into wScale, and
        // the larger one wins. For example, a 1000x600 image with a 200x200 target gives 5 and 3,
        // so the sample size is 5. A target of 0 throws ArithmeticException. The decoder treats
        // values below 1 as 1 and rounds down to a power of two, so 5 decodes as 4.
        val hScale = w / targetW
        val wScale = h / targetH
        var scale = 1
        scale = if (hScale > wScale) {
            hScale
        } else if (hScale < wScale) {
            wScale
        } else {
            wScale
        }
        bitopt.inSampleSize = scale
        bitopt.inJustDecodeBounds = false
        return BitmapFactory.decodeByteArray(buffer, 0, buffer.size, bitopt)
    }

    /**
     * 时间轴自定义时间显示
     *
     * @param hour
     * @return
     */
    fun getHourDes(hour: Int): String {
        val des: String
        // 12 gives "12P", 0 to 11 give the hour with "A" (0 gives "0A"), and larger hours subtract
        // 12, so 15 gives "3P".
        if (hour == 12) {
            des = java.lang.String.format("%d%S", hour, "P")
        } else if (hour <= 11) {
            des = java.lang.String.format("%d%s", hour, "A")
        } else {
            des = java.lang.String.format("%d%s", hour - 12, "P")
        }
        return des
    }

    fun getRoundedCornerBitmap(bitmap: Bitmap, roundPx: Float): Bitmap {
        val output = Bitmap.createBitmap(
            bitmap.width, bitmap
                .height, Bitmap.Config.ARGB_8888
        )
        // An opaque rounded rectangle is drawn first as a mask on a transparent canvas. SRC_IN
        // then keeps the source pixels only where that mask exists, so the corners outside the
        // curve stay transparent. The mask must be drawn before the xfermode is set.
        val canvas = Canvas(output)
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)
        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return output
    }

    /**
     * 获取时间带当前小时item结束时间 与 下一小时开始的偏移量
     *
     * @param item
     * @param durationScale
     * @return
     */
    fun hourOffset(item: InnerScrollerItem, durationScale: Int): Int {
        // divH is the hour in which the item ends, at 3600 units per hour. If that hour differs
        // from item.hour, the result is the overrun past that hour boundary, scaled by
        // durationScale. For example, startTime 7100, duration 300 and hour 1 end at 7400, so divH
        // is 2 and the result is (7400 - 7200) * durationScale.
        val divH = (item.startTime + item.duration) / 3600
        return if (divH != item.hour) {
            (item.startTime + item.duration - divH * 3600) * durationScale
        } else {
            0
        }
    }

    /**
     * 4：3的比例裁剪
     * 4：3取得左右中间点
     *
     * @param bitmap
     * @return
     */
    fun imageCardCrop(bitmap: Bitmap): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        // The shorter side becomes the crop height and the width is 4/3 of it, centred
        // horizontally. For example, 1600x900 gives a width of 1200 starting at x = 200. Images
        // not wide enough, such as 600x800 (needs 800 px of width) or 1000x900 (needs 1200), fail
        // the bounds check, and the source is returned.
        val tempHW = Math.min(w.toDouble(), h.toDouble()).toInt()

        //原图比例 大于或小于4:3
        var tempWX = 0
        if (w > h) {
            tempWX = ((w - h * 1.33333337f) / 2).toInt()
        }
        var x = tempWX
        if (x < 0) {
            x = 0
        }
        val y = if (w > h) 0 else ((h - w) / 2).toFloat().toInt()
        val newW = (tempHW * 1.33333337f).toInt()
        var newBitmap: Bitmap = bitmap
        if (x + newW <= w && y + tempHW <= h) {
            newBitmap = Bitmap.createBitmap(bitmap, x, y, newW, tempHW, null, false)
        }
        return newBitmap
    }

    /**
     * 7：6的比例裁剪
     * 7：6取得左右中间点
     *
     * @param bitmap
     * @return
     */
    fun imageCrop(bitmap: Bitmap): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        // Uses the same scheme with a 7:6 width factor. For example, 1400x900 gives a height of
        // 900 and a width of 1049 starting at x = 175, while a 600x600 square needs 699 px of
        // width, so the source is returned.
        val tempHW = Math.min(w.toDouble(), h.toDouble()).toInt()

        //原图比例 大于或小于7:6
        var tempWX = 0
        if (w > h) {
            tempWX = ((w - h * 1.16666663f) / 2).toInt()
        }
        var x = tempWX
        if (x < 0) {
            x = 0
        }
        val y = if (w > h) 0 else ((h - w) / 2).toFloat().toInt()
        val newW = (tempHW * 1.16666663f).toInt()
        var newBitmap: Bitmap = bitmap
        if (x + newW <= w && y + tempHW <= h) {
            newBitmap = Bitmap.createBitmap(bitmap, x, y, newW, tempHW, null, false)
        }
        return newBitmap
    }

    /**
     * 等比正常压缩
     * @param bitmap
     * @param cropWidth
     * @param cropHeight
     * @return
     */
    fun matrixScale(bitmap: Bitmap, cropWidth: Int, cropHeight: Int): Bitmap? {
        // Each axis is scaled independently, so the result is about cropWidth by cropHeight and
        // keeps the source aspect ratio only when the target matches it; the filter flag enables
        // bilinear smoothing.
        val matrix = Matrix()
        val scaleWidht = cropWidth * 1.0f / bitmap.width
        val scaleHeight = cropHeight * 1.0f / bitmap.height
        matrix.postScale(scaleWidht, scaleHeight)
        return Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            true
        )
    }

    /**
     * 将像素转化为dp*
     *
     * @param context 上下文对象
     * @param pxvalue 需要转化的值
     * @return 转化后的结果
     */
    fun pxToDp(context: Context, pxvalue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Rounds half up like dpToPx: 100 px at density 3 is 33.33 + 0.5, which becomes 33.
        return (pxvalue / scale + 0.5f).toInt()
    }

    /**
     * 判断当前的y，是否在 preItem 的下一个与 CurrentItem 中间
     *
     * @param finalY
     * @param preItemEndY
     * @param itemStartY
     * @return
     */
    fun haveIntersection(finalY: Int, preItemEndY: Int, itemStartY: Int): Boolean {
        var haveIntersection = false
        // The range is half-open, from preItemEndY + 1 up to but not including itemStartY. With
        // preItemEndY 99 and itemStartY 120, values 100 to 119 are true and 120 is false. The
        // range is empty when itemStartY is at most preItemEndY + 1.
        if (preItemEndY + 1 <= finalY && finalY < itemStartY) {
            haveIntersection = true
        }
        return haveIntersection
    }
}
