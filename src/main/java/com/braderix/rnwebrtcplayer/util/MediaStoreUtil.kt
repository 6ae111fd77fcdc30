/*
 * Copies an existing local image or video file into the device's shared MediaStore collection.
 * saveImage and saveVideo check the MIME type and build a relative path under Pictures or Movies
 * plus a sub folder, then hand off to insertMediaFile. insertMediaFile builds the row's
 * ContentValues and inserts it into the collection chosen by getMediaContentUri. It then streams
 * the file's bytes into that row and removes the row if copying throws. Every bad input ends in a
 * silent return rather than an exception or result value.
 */
package com.braderix.rnwebrtcplayer.util

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream

object MediaStoreUtil {

    /**
     * Log tag is the Java simple name of this object, "MediaStoreUtil".
     */
    private val logTag = javaClass.simpleName

    /**
     * Check whether the media type is supported.
     * @param checkType 1: image; 2: video
     * @param mediaType "image/png", "image/jpeg", "video/mp4"
     * @return true: supported; false: not supported
     */
    fun isSupportedMediaType(checkType: Int, mediaType: String?): Boolean {
        // Matching ignores case, so "IMAGE/PNG" passes for checkType 1; a null mediaType, any
        // other MIME type or any checkType other than 1 or 2 gives false.
        return when (checkType) {
            1 -> "image/jpeg".equals(mediaType, true) || "image/png".equals(
                mediaType,
                true
            )
            2 -> "video/mp4".equals(mediaType, true)
            else -> false
        }
    }

    fun insertMediaFile(
        context: Context,
        targetFilePath: String?,
        relativePath: String?,
        displayName: String?,
        description: String?,
        mediaType: String?,
        title: String?
    ) {
        // An empty or null path, relative path or MIME type returns before anything is inserted.
        if (TextUtils.isEmpty(targetFilePath)
            || TextUtils.isEmpty(relativePath)
            || TextUtils.isEmpty(mediaType)
        ) {
            return
        }
        // The `!!` cannot throw here because the empty check above already returned on null.
        val file = File(targetFilePath!!)
        if (!file.exists()) {
            return
        }
        // Example: displayName null and targetFilePath "/data/x/a.jpg" gives DISPLAY_NAME "a.jpg".
        val fileName = if (TextUtils.isEmpty(displayName)) {
            file.name
        } else {
            displayName
        }
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
        values.put(MediaStore.MediaColumns.MIME_TYPE, mediaType)
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        if (!TextUtils.isEmpty(description)) {
            // Stored under the raw column key "description", and only when non-empty, like title
            // below.
            values.put("description", description)
        }
        if (!TextUtils.isEmpty(title)) {
            values.put(MediaStore.MediaColumns.TITLE, title)
        }
        //1. Insert data and obtain uri
        val insertUri = getMediaContentUri(mediaType) ?: return
        val resolver = context.contentResolver
        // insert can return null; then no output stream is opened and the copy loop is skipped,
        // though the input stream is still opened and closed.
        val itemUri = resolver.insert(insertUri, values)
        var inputStream: FileInputStream? = null
        var outputStream: OutputStream? = null
        try {
            //2. Write data to the file specified by uri
            inputStream = FileInputStream(file)
            if (itemUri != null) {
                outputStream = resolver.openOutputStream(itemUri)
            }
            if (outputStream != null) {
                // Copies in 4096-byte chunks until read returns -1; a 10000-byte file is written
                // as 4096, 4096 and 1808 bytes.
                val buffer = ByteArray(4096)
                var byteCount: Int
                while (inputStream.read(buffer).also { byteCount = it } != -1) {
                    outputStream.write(buffer, 0, byteCount)
                }
            }
        } catch (e: IOException) {
            // Only IOException is caught here. On failure the inserted row is deleted so the
            // collection keeps no entry for a partly written file.
            Log.e(logTag, "Failed to write media file", e)
            if (itemUri != null) {
                resolver.delete(itemUri, null, null)
            }
        } finally {
            // Errors while closing are swallowed so they cannot replace the outcome above.
            try {
                inputStream?.close()
                outputStream?.close()
            } catch (e: IOException) {
            }
        }
    }


    fun saveImage(
        context: Context,
        targetFilePath: String?,
        relativeSubFolder: String?,
        displayName: String?,
        description: String?,
        mediaType: String?,
        title: String?
    ) {
        // Only jpeg or png pass, so a null or empty mediaType already returns here.
        if (!isSupportedMediaType(1, mediaType)) {
            return
        }
        // A null or empty sub folder falls back to the fixed default, giving "Pictures/Acmecam".
        var subFolder = relativeSubFolder
        if (TextUtils.isEmpty(subFolder)) {
            subFolder = "Acmecam"
        }
        var fileType = mediaType
        if (TextUtils.isEmpty(fileType)) {
            fileType = "image/jpeg"
        }
        insertMediaFile(
            context,
            targetFilePath,
            Environment.DIRECTORY_PICTURES + File.separator + subFolder,
            displayName, description, fileType, title
        )
    }

    fun saveVideo(
        context: Context,
        targetFilePath: String?,
        relativeSubFolder: String?,
        displayName: String?,
        description: String?,
        mediaType: String?,
        title: String?
    ) {
        // Only "video/mp4" (any case) is accepted.
        if (!isSupportedMediaType(2, mediaType)) {
            return
        }
        var subFolder = relativeSubFolder
        if (TextUtils.isEmpty(subFolder)) {
            subFolder = "Acmecam"
        }
        // Example: sub folder "cam1" gives relative path "Movies/cam1".
        insertMediaFile(
            context,
            targetFilePath,
            Environment.DIRECTORY_MOVIES + File.separator + subFolder,
            displayName, description, mediaType, title
        )
    }

    /**
     * Maps a MIME type to the external images or video collection; it accepts the same three types
     * as isSupportedMediaType, and null for anything else makes insertMediaFile insert nothing.
     */
    fun getMediaContentUri(mediaType: String?): Uri? {
        if ("image/jpeg".equals(mediaType, true) || "image/png".equals(
                mediaType,
                true
            )
        ) {
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        } else if ("video/mp4".equals(mediaType, true)) {
            return MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
        return null
    }

    interface DeleteStoreFileListener

}
