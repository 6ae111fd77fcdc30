/*
 * Helpers that delete local files, remove a thumbnail from MediaStore and from disk, and resolve
 * image or video content URIs to file paths by reading the DATA column of the first row a query
 * returns. On null or empty input each helper does nothing or returns an empty string.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils

import android.annotation.SuppressLint
import android.net.Uri
import android.provider.MediaStore
import com.facebook.react.bridge.ReactContext
import java.io.File

object UploadHelper {

    fun deleteFile(file: File?) {
        if (file != null && file.exists()) {
            file.delete()
        }
    }


    fun deleteImageCacheFile(file: File?) {
        if (file != null && file.exists()) {
            // Only direct children are deleted. The directory itself stays, and File.delete leaves
            // any subdirectory that is not empty.
            val listFiles = file.listFiles()
            if (listFiles != null) {
                for (file in listFiles) {
                    deleteFile(file)
                }
            }
        }
    }

    @SuppressLint("Recycle")
    fun deleteVideoThumbFile(context: ReactContext, imageUri: String) {
        if (imageUri.isEmpty()) {
            return
        }
        val resolver = context.contentResolver
        // Removes the MediaStore image row whose DATA path equals imageUri, then the file on disk.
        resolver.delete(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.DATA + "=?",
                arrayOf<String>(imageUri)
        )
        val file = File(imageUri)
        if (file.exists()) {
            file.delete()
        }
    }

    @SuppressLint("Recycle")
    fun imageUriToPath(context: ReactContext, uri: Uri?): String {
        var path = ""
        if (uri == null) {
            return ""
        }
        val resolver = context.contentResolver
        val cursor = resolver.query(
                uri,
                null,
                null,
                null,
                null
        )
        if (cursor != null) {
            // The finally block closes the cursor even if reading the column throws. A null cursor
            // or a result with no rows leaves path empty.
            try {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
                }
            } finally {
                cursor.close()
            }
        }
        return path
    }

    @SuppressLint("Recycle")
    fun videoUriToPath(context: ReactContext, uri: Uri?): String {
        var path = ""
        if (uri == null) {
            return path
        }
        val resolver = context.contentResolver
        val cursor = resolver.query(
                uri,
                null,
                null,
                null,
                null
        )
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // Same lookup as imageUriToPath, but it reads the Video DATA column.
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA))
                }
            } finally {
                cursor.close()
            }
        }
        return path
    }
}
