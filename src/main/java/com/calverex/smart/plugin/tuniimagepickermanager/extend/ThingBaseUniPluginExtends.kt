/*
 * Maps image URIs to values a plugin caller reads: the EXIF orientation as a direction name, the
 * pixel size read from the header, and a MIME type taken from the content resolver or the file
 * extension. A varargs check on plugin parameters rejects the first null or empty string through
 * the failure callback. Each helper opens its own stream from the content resolver, so they can be
 * called in any order.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.extend

import android.content.ContentResolver
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.exifinterface.media.ExifInterface
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tuniimagepickermanager.TUNIImagePickerManagerKT
import java.io.InputStream
import java.util.Locale

/**
 * A missing EXIF orientation tag counts as ORIENTATION_NORMAL, so it reads "up", as does a stream
 * that cannot be opened.
 */
internal fun Uri.imageOrientation(context: Context): String {
    val inputStream: InputStream? = context.contentResolver.openInputStream(this)
    if (null == inputStream) {
        return "up"
    }
    val exifInterface = inputStream.use { ExifInterface(it) }
    return when (exifInterface.getAttributeInt(
        ExifInterface.TAG_ORIENTATION,
        ExifInterface.ORIENTATION_NORMAL
    )) {
        ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> "up-mirrored"
        ExifInterface.ORIENTATION_ROTATE_180 -> "down"
        ExifInterface.ORIENTATION_FLIP_VERTICAL -> "down-mirrored"
        ExifInterface.ORIENTATION_TRANSPOSE -> "left-mirrored"
        ExifInterface.ORIENTATION_ROTATE_90 -> "right"
        ExifInterface.ORIENTATION_TRANSVERSE -> "right-mirrored"
        ExifInterface.ORIENTATION_ROTATE_270 -> "left"
        else -> "up"
    }
}

/**
 * Setting inJustDecodeBounds means only the header is parsed and no bitmap is allocated; the
 * result is [width, height] from the options.
 */
internal fun Uri.imageSize(context: Context): Array<Int> {
    val options = BitmapFactory.Options()
    options.inJustDecodeBounds = true
    context.contentResolver.openInputStream(this)?.use { BitmapFactory.decodeStream(it, null, options) }
    return arrayOf(options.outWidth, options.outHeight)
}

internal fun Uri.mimeType(context: Context): String {
    val mimeType: String? = if (ContentResolver.SCHEME_CONTENT == scheme) {
        val cr = context.applicationContext.contentResolver
        cr.getType(this)
    } else {
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(
            this
                .toString()
        )

        MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.lowercase(Locale.getDefault()))
    }
    return mimeType ?: "unknown"
}

/**
 * Stops at the first null or empty-string argument, sends INCORRECT_PARAM with its zero-based
 * index and returns false; for ("a", "", x) the message names param 1. No arguments returns true.
 */
internal fun TUNIImagePickerManagerKT?.verifyParametersNotNull(
    fail: ITUNIChannelCallback<ThingPluginResult<*>>?,
    vararg params: Any?
): Boolean {
    params.forEachIndexed { index, param ->
        if (null == param || param is String && param.isEmpty()) {
            TUNIResultUtil.error(
                fail,
                TUNIPluginError.INCORRECT_PARAM,
                "param ${index} is empty:${param}"
            )
            return false
        }
        if (null == param) {
            TUNIResultUtil.error(
                fail,
                TUNIPluginError.INCORRECT_PARAM,
                "param ${index} is null:${param}"
            )
            return false
        }
    }
    return true
}
