/*
 * Groups the file and image helpers used by the download subscribers. They build target files in
 * the external Pictures or cache directory, copy a stream into memory and then into a file, read
 * an image's displayed dimensions, and ask the media scanner to index a file. The object holds no
 * state, and each function works only from its arguments. The subscribers call createNewFile or
 * createCacheFile first, then pass the returned path to writeToStream with bytes from
 * readFromStream.
 */
package com.calverex.smart.gallery.preview.tool.util

import android.content.Context
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.media.MediaScannerConnection
import android.os.Environment
import android.text.TextUtils
import com.calverex.smart.android.common.utils.L
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

internal object FileUtils {

    fun getImageDownloadPath(context: Context): String {
        return "${Environment.DIRECTORY_PICTURES}/Download/"
    }

    fun getImageCachePath(context: Context): String {
        return context.cacheDir.absolutePath
    }

    /**
     * Uses the same last-segment rule as the subscribers: "a/b/c.png" gives "c.png", a string with
     * no separator is returned whole, and one ending in a separator gives "".
     */
    fun getFileName(url: String): String {
        return url.substring(url.lastIndexOf(File.separator) + 1)
    }

    /**
     * Returns [width, height] as displayed, trying three sources in turn: a bounds-only decode,
     * the EXIF size tags, then a full decode. An empty path gives [0, 0] without touching the
     * file, and if every source fails the values can stay 0 or -1.
     */
    fun getWidthHeight(imagePath: String): IntArray {
        if (imagePath.isEmpty()) {
            return intArrayOf(0, 0)
        }
        val opts = BitmapFactory.Options()
        // Only the header is read, so outWidth and outHeight are filled without allocating pixels;
        // they are -1 when decoding fails.
        opts.inJustDecodeBounds = true
        try {
            BitmapFactory.decodeFile(imagePath, opts)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var imageWidth = opts.outWidth
        var imageHeight = opts.outHeight

        // Bounds decoding failed: fall back to the EXIF dimensions
        if (imageHeight == -1 || imageWidth == -1) {
            try {
                val exifInterface = ExifInterface(imagePath)
                // Missing tags give 0, which the next check treats as unknown; if the file cannot
                // be read, the -1 values from the bounds decode remain.
                imageHeight = exifInterface.getAttributeInt(
                    ExifInterface.TAG_IMAGE_LENGTH,
                    0
                )
                imageWidth = exifInterface.getAttributeInt(
                    ExifInterface.TAG_IMAGE_WIDTH,
                    0
                )
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        // Still no usable size: decode the full bitmap
        if (imageWidth <= 0 || imageHeight <= 0) {
            // This loads every pixel, so it runs only as a last resort, and the bitmap is recycled
            // as soon as its size is read.
            val tempImage = BitmapFactory.decodeFile(imagePath)
            if (tempImage != null) {
                imageWidth = tempImage.width
                imageHeight = tempImage.height
                try {
                    if (!tempImage.isRecycled) {
                        tempImage.recycle()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Swap width and height for images rotated by a quarter turn
        val angle = getOrientation(imagePath)
        // A file stored as 4000x3000 with ORIENTATION_ROTATE_90 is returned as [3000, 4000]; 180
        // keeps the order.
        return when (angle) {
            90, 270 -> intArrayOf(imageHeight, imageWidth)
            else -> intArrayOf(imageWidth, imageHeight)
        }
    }

    /**
     * Only the three pure rotations are recognised, so mirrored orientations, a missing tag or an
     * unreadable file all give 0.
     */
    private fun getOrientation(imagePath: String): Int {
        var degree = 0
        try {
            val exifInterface = ExifInterface(imagePath)
            when (exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
            )) {
                ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
                ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return degree
    }

    /**
     * Starts an asynchronous media scan of path and only logs when it finishes; a null context
     * makes this a no-op.
     */
    fun fileScan(reactContext: Context?, path: String) {
        if (reactContext == null) {
            return
        }
        MediaScannerConnection.scanFile(reactContext, arrayOf(path), null) { path, _ ->
            L.i(
                "TAG",
                "Finished scanning $path"
            )
        }
    }

    @Throws(IOException::class)
    fun readFromStream(inStream: InputStream): ByteArray {
        val outSteam = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var len: Int
        while (inStream.read(buffer).also { len = it } != -1) {
            outSteam.write(buffer, 0, len)
        }
        outSteam.flush()
        outSteam.close()
        inStream.close()
        return outSteam.toByteArray()
    }

    @Throws(IOException::class)
    fun writeToStream(filePath: String, data: ByteArray) {
        // An existing file is truncated before writing. The stream is closed even if the write
        // throws.
        FileOutputStream(filePath).use { fos ->
            fos.write(data)
            fos.flush()
        }
    }

    /**
     * A null or empty name gives null, as does an IOException; an existing file is returned as is,
     * and writeToStream later truncates it.
     */
    fun createNewFile(context: Context, fileName: String?): File? {
        if (TextUtils.isEmpty(fileName)) {
            return null
        }
        var newFile: File? = null
        val picture =
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        try {
            val file = File(picture, fileName!!)
            picture?.mkdirs()
            file.createNewFile()
            newFile = file
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return newFile
    }

    /**
     * Works like createNewFile, but in the internal cache directory, which is created if missing;
     * an IOException gives null.
     */
    fun createCacheFile(context: Context, fileName: String): File? {
        val dir = File(context.cacheDir.absolutePath)
        val file = File(context.cacheDir.absolutePath, fileName)
        return try {
            if (!dir.exists()) {
                dir.mkdirs()
            }
            file.createNewFile()
            file
        } catch (ex: IOException) {
            ex.printStackTrace()
            null
        }
    }

    /**
     * Returns true only for an existing regular file; an empty path or a directory gives false.
     */
    fun exists(filePath: String): Boolean {
        if (TextUtils.isEmpty(filePath)) {
            return false
        }
        val file = File(filePath)
        return file.exists() && file.isFile
    }
}
