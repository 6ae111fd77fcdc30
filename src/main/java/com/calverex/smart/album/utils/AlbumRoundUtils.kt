package com.calverex.smart.album.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.net.Uri
import android.os.Build
import com.calverex.commonFileProvider.ThingUniFileProvider
import com.calverex.smart.ipc.yuv.monitor.utils.log.L
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object AlbumRoundUtils {
    const val TAG="AlbumRoundUtils"
    /**
     * The radius is half the width, so the circle is centred at (r, r), and the rotation pivots on
     * that same point.
     */
    private fun getRoundRectBitmap(bitmap: Bitmap, rotation: Float): Bitmap {
        val r: Float= bitmap.width / 2.0F
        val roundRectBitmap =
            Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(roundRectBitmap)
        val paint = Paint()
        paint.isAntiAlias = true
        //  Draw a circular image as a background
        canvas.drawCircle(r, r, r, paint)

        //  The source image overwrites its own pixels
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        //  Rotate canvas according to center point
        canvas.rotate(rotation, r, r)
        //  Draw the image to Canvas
        canvas.drawBitmap(bitmap, 0F, 0F, paint)
        return roundRectBitmap
    }

    /**
     * 存储缩略图
     * @param context Context
     * @param uri Uri?
     * @param name String?
     * @return File?
     */
    private fun saveImageAngleToAlbum(context: Context, uri: Uri?, name: String?): File? {
        // Thumbnails are cached by name, so an existing file is returned without decoding again. A
        // null name becomes the file name "null".
        uri ?: return null
        val file = File(context.cacheDir, name.toString())
        if (file.exists()) {
            L.i(TAG, "file is exists")
        } else {
            val inputStream = context.contentResolver.openInputStream(uri)
            val originalBitmap = inputStream?.use { BitmapFactory.decodeStream(it) }
            // If the stream cannot be decoded, no file is written and null is returned.
            originalBitmap ?: return null

            val roundRotation = getRoundRotation(name)

            val roundRectBitmap = getRoundRectBitmap(originalBitmap, roundRotation)

            L.i(TAG, "saveImageAngleToAlbum fileName:$name")

            // Write failures are logged, the partial file is removed and null is returned.
            try {
                BufferedOutputStream(FileOutputStream(file)).use { bos ->
                    roundRectBitmap.compress(Bitmap.CompressFormat.PNG, 95, bos)
                    bos.flush()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                L.e(TAG, "saveImageAngleToAlbum:" + e.message)
                file.delete()
                return null
            }
        }

        return file
    }

    /**
     * 解析文件名中的旋转与镜像信息
     * @param name String?
     * @return AlbumRoundBean
     */
    fun getAlbumRoundBean(name: String?): AlbumRoundBean {
        val albumRoundBean = AlbumRoundBean()
        if (name.isNullOrEmpty()) return albumRoundBean

        // The expected form is rtsp_<x>_<mirror>_<rotation>..., with at least four parts, and part
        // 1 is not read. For example, "rtsp_a_true_90" gives mirror true and rotation 90.
        val split = name.split("_")
        if (split.size < 4) return albumRoundBean

        if (split[0] == "rtsp") {
            try {
                albumRoundBean.isRtsp = true
                // toBoolean is true only for "true", ignoring case. If the rotation does not
                // parse, isRtsp and isMirror stay set and the rotation stays 0.
                albumRoundBean.isMirror = split[2].toBoolean()
                albumRoundBean.rotation = split[3].toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return albumRoundBean
    }

    /**
     * 获取相册缩略图
     * @param context Context
     * @param imageUri Uri?
     * @param name String?
     * @return Uri?
     */
    fun getAlbumRoundUri(context: Context, imageUri: Uri?, name: String?): Uri? {

        // tempFile may be null. Any exception while building the uri returns null.
        // 获取图片fileUri
        return try {
            val tempFile = saveImageAngleToAlbum(context, imageUri, name)
            // From API 24 a content uri comes from the provider; older versions use a plain file
            // uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ThingUniFileProvider.getUriForFileWithDefaultAuthor(context.applicationContext, tempFile)
            } else {
                Uri.fromFile(tempFile)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 获取旋转角度
     * @param name String?
     * @return Float
     */
    fun getRoundRotation(name: String?): Float {
        val albumRoundBean = getAlbumRoundBean(name)
        var roundRotation = 0f

        if (albumRoundBean.isRtsp) {
            //   镜像 = true  旋转度 = 360 - 旋转度
            roundRotation = albumRoundBean.rotation
            if (albumRoundBean.isMirror) {
                // For example, a mirrored rotation of 90 gives 270. Names that are not rtsp always
                // give 0.
                roundRotation = 360 - albumRoundBean.rotation
            }
        }
        return roundRotation
    }

    /**
     * 获取缓存文件
     * @param context Context
     * @param name String?
     * @return File?
     */
    fun getViewBitmapSaveFile(context: Context, name: String?): File? {
        // Returns null unless the cached file already exists; it never creates the file.
        if (name.isNullOrEmpty() || !File(context.cacheDir, name).exists()) return null
        L.i(TAG, "getViewBitmapSaveFile name:$name")
        return File(context.cacheDir, name).run { this }
    }
}
