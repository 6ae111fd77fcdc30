package com.calverex.smart.plugin.tuniimagepickermanager.utils

import android.content.ContentResolver
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.text.TextUtils
import android.webkit.MimeTypeMap
import java.io.File
import java.util.Locale

/**
 * Creates the parent folders, then streams the URI into target with the given buffer size. If the
 * resolver returns no stream, target is still opened for writing and left empty. Returns target.
 */
fun Uri.copyTo(context: Context, target: File, bufferSize: Int = DEFAULT_BUFFER_SIZE): File {
    target.parentFile?.mkdirs()
    val iput = context.contentResolver.openInputStream(this)
    iput.use { input ->
        target.outputStream().use { output ->
            input?.copyTo(output,bufferSize)
        }
    }
    return target
}

/**
 * Reads the duration metadata, in milliseconds, and always releases the retriever; a missing key
 * or a failed read returns 0.
 */
fun File.duration(): Long {
    var duration = ""
    val mediaMetadataRetriever = MediaMetadataRetriever()
    try {
        mediaMetadataRetriever.setDataSource(absolutePath)
        duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: ""
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        mediaMetadataRetriever.release()
    }
    return if (TextUtils.isEmpty(duration)) 0L else duration.toLong()
}

fun File.mimeType(context: Context): String? {
    // Uri.fromFile gives a file URI, so the type comes from the extension, as in Uri.mimeType, but
    // an unknown extension gives null here, not "unknown".
    val uri = Uri.fromFile(this)
    val mimeType: String? = if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
        val cr = context.applicationContext.contentResolver
        cr.getType(uri)
    } else {
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(
            uri
                .toString()
        )
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.lowercase(Locale.getDefault()))
    }
    return mimeType
}
