/*
 * Loads a thumbnail bitmap, taking a frame from a video through MediaMetadataRetriever or decoding
 * an image file; any runtime failure is printed and yields null.
 */
@file:JvmName("ThumbnailImageViewKt")

package com.braderix.xplayer.widget

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever

fun ThumbnailImageView.createBitmap(path: String, isVideo: Boolean): Bitmap? {
    var retriever: MediaMetadataRetriever? = null

    try {
        return if (isVideo) {
            retriever = MediaMetadataRetriever()
            retriever.setDataSource(path)
            // The frame can be null, and the caller treats that like a failed load.
            retriever.frameAtTime
        } else {
            BitmapFactory.decodeFile(path)
        }
    } catch (ex: RuntimeException) {
        ex.printStackTrace()
        return null
    } finally {
        // Releases the retriever whenever one was created, including when setDataSource throws.
        retriever?.release()
    }
}
