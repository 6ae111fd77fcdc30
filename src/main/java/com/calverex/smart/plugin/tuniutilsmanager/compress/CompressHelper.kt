/*
 * Shrinks images on disk. resizeImage decodes a subsampled bitmap, scales it to fit the requested
 * box while keeping its aspect ratio, and rotates JPEGs by their stored orientation. saveBitmap
 * writes a bitmap as JPEG over a file, and qualityCompress reloads that file and saves it again at
 * a given quality. loopQualityCompress repeats this, lowering quality by DIMINISHING_QUALITY each
 * pass, until the file is at most maxSize bytes or quality is no longer above 60.
 */
package com.calverex.smart.plugin.tuniutilsmanager.compress

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.min
import kotlin.math.roundToInt

private const val TAG = "CompressHelper"
const val DIMINISHING_QUALITY = 10

/**
 * 判断是否需要继续压缩
 */
private fun checkNeedCompress(tempPicPath: String, maxSize: Int): Boolean =
    File(tempPicPath).run {
        // A missing file counts as needing no more compression, which ends the compress loop.
        val isExist = exists()
        if (!isExist) return@run false
        val length = length()
        return@run length > maxSize
    }


private fun getOrientation(imagePath: String): Int {
   return OrientationUtils.getOrientation(File(imagePath).readBytes())
}

/**
 * 加载图片
 */
fun loadBitmap(picPath: String): Bitmap = BitmapFactory.decodeFile(picPath)

/**
 * 质量压缩
 */
@Throws(IOException::class)
fun loopQualityCompress(tempPicPath: String, quality: Int, maxSize: Int) {
    var mQuality = quality
    // Starting at 100, the loop tries at most 90, 80, 70 and 60.
    while (checkNeedCompress(tempPicPath, maxSize) && mQuality > 60) {
        mQuality -= DIMINISHING_QUALITY
        qualityCompress(tempPicPath, mQuality)
    }
}

/**
 * 质量压缩
 */
@Throws(IOException::class)
fun qualityCompress(tempPicPath: String, quality: Int) {
    // Each pass decodes the already compressed JPEG and encodes it again, so quality losses build
    // up across passes.
    saveBitmap(File(tempPicPath), loadBitmap(tempPicPath), quality)
}

/**
 * 缩放图片，JPG图片按方向旋转
 */
fun resizeImage(imagePath: String, reqWidth: Int, reqHeight: Int): Bitmap {
    val options = BitmapFactory.Options()
    // The first decode only reads the dimensions into options, so the subsample factor is chosen
    // before any pixels are allocated.
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(imagePath, options)
    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
    options.inJustDecodeBounds = false
    val originalBitmap = BitmapFactory.decodeFile(imagePath, options)
        ?: throw IOException("Unable to decode image: $imagePath")

    // 计算图片原始宽高比
    val ratio = originalBitmap.width.toFloat() / originalBitmap.height.toFloat()
    // 计算图片缩放比例
    val scaleWidth: Float
    val scaleHeight: Float
    // For example, a decoded 2000x1500 bitmap (ratio 1.33) fitted into 1000x1000 has a target
    // ratio of 1.0, which is not larger, so both scales become 1000/2000 = 0.5 and the result is
    // 1000x750.
    if (reqWidth / reqHeight.toFloat() > ratio) {
        // 如果目标宽高比大于原始宽高比，则根据目标高度计算缩放比
        scaleWidth = reqHeight * ratio / originalBitmap.width
        scaleHeight = reqHeight / originalBitmap.height.toFloat()
    } else {
        // 否则根据目标宽度计算缩放比
        scaleWidth = reqWidth / originalBitmap.width.toFloat()
        scaleHeight = reqWidth / ratio / originalBitmap.height
    }
    val matrix = Matrix()
    matrix.postScale(scaleWidth, scaleHeight)
    val resizedBitmap = Bitmap.createBitmap(
        originalBitmap, 0, 0,
        originalBitmap.width, originalBitmap.height, matrix, true
    )
    // 释放原始bitmap占用的内存
    if (originalBitmap != resizedBitmap) {
        originalBitmap.recycle()
    }
    if (OrientationUtils.isJPG(File(imagePath).readBytes())){
        return rotatingImage(resizedBitmap,getOrientation(imagePath))
    }
    return resizedBitmap

}

// 根据最大宽度、最大高度和原始图片尺寸，计算压缩比例
private fun calculateInSampleSize(options: BitmapFactory.Options, maxWidth: Int, maxHeight: Int): Int {
    val height = options.outHeight
    val width = options.outWidth
    var inSampleSize = 1
    if (height > maxHeight || width > maxWidth) {
        // Integer division: 4000x3000 with a 1000x1000 maximum gives 3 and 4, and taking the
        // smaller, 3, keeps both sides at or above the maximum.
        val halfHeight: Int = height / maxHeight
        val halfWidth: Int = width / maxWidth
        inSampleSize = min(halfHeight.toDouble().roundToInt(), halfWidth.toDouble().roundToInt())
    }
    return inSampleSize
}


fun rotatingImage(bitmap: Bitmap, angle: Int): Bitmap {
    val matrix = Matrix()
    matrix.postRotate(angle.toFloat())
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}

/**
 * 保存bitmap到指定文件
 */
@Throws(IOException::class)
fun saveBitmap(tempPicFile: File, tempBitmap: Bitmap, quality: Int = 100) {
    // The old file is removed first. The JPEG is encoded into memory and then copied to the file,
    // and use closes both streams.
    tempPicFile.delete()
    ByteArrayOutputStream().use { baos ->
        tempBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
        FileOutputStream(tempPicFile).use { fos ->
            baos.writeTo(fos)
        }
    }
}
