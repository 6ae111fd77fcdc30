package com.calverex.smart.album.extend

import android.content.Context
import android.content.ContextWrapper
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.webkit.MimeTypeMap
import androidx.fragment.app.FragmentActivity
import java.io.File
import java.util.Locale

fun visible(view: View) {
    view.visibility = View.VISIBLE
}

fun gone(view: View) {
    view.visibility = View.GONE
}

fun visibleOrGone(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.GONE
}

@JvmName("visibleView")
fun View.visible() = visible(this)

fun View.visibleOrInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/** The value the theme gives attribute [attr]. */
fun getTypedValueByAttribute(context: Context, attr: Int): TypedValue =
    TypedValue().also { context.theme.resolveAttribute(attr, it, true) }

/** The activity this context is or wraps, when it is a FragmentActivity. */
fun Context.getFragmentActivity(): FragmentActivity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is FragmentActivity) return context
        context = context.baseContext
    }
    return null
}

/** Milliseconds as mm:ss (h:mm:ss from an hour on); null as 00:00. */
fun Long?.parseDuration(): String {
    val seconds = (this ?: 0L) / 1000
    return if (seconds >= 3600) {
        String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    } else {
        String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }
}

/** The file's MIME type, from the content resolver or else its extension. */
fun File.mimeType(context: Context): String? =
    context.contentResolver.getType(Uri.fromFile(this))
        ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase(Locale.US))
        ?: when (extension.lowercase(Locale.US)) {
            "jpg", "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            "mp4" -> "video/mp4"
            else -> null
        }

/** A video file's length in milliseconds (0 when it cannot be read). */
fun File.duration(): Long {
    val retriever = MediaMetadataRetriever()
    return try {
        retriever.setDataSource(absolutePath)
        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
    } catch (e: Exception) {
        0L
    } finally {
        retriever.release()
    }
}

/** A video's size as WIDTHxHEIGHT, or null when it cannot be read. */
fun Uri.resolution(context: Context): String? {
    val retriever = MediaMetadataRetriever()
    return try {
        retriever.setDataSource(context, this)
        val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
        val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
        if (width == null || height == null) null else "${width}x$height"
    } catch (e: Exception) {
        null
    } finally {
        retriever.release()
    }
}
