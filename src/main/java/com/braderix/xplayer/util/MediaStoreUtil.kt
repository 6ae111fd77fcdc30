/*
 * Copies a local image or video into the shared MediaStore and deletes the local file once the
 * copy succeeds. saveImageToGallery and saveVideoToGallery check the MIME type, build a relative
 * path under Pictures or Movies, and hand off to insertMediaStoreFile. That method picks the
 * collection through getMediaStoreUri, inserts a row, streams the bytes into it and then removes
 * the source.
 */
package com.braderix.xplayer.util

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import com.mivizo.base.utils.YRFileManager
import com.mivizo.base.utils.isMainThread
import com.mivizo.logger.xlog.XLogHelper
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream

object MediaStoreUtil {

    private val TAG = this::class.java.simpleName

    /**
     * 删除Store中文件的监听
     */
    interface DeleteStoreFileListener {
    }

    /**
     * checkType 1 accepts JPEG or PNG, 2 accepts MP4, and any other value rejects everything.
     * Matching ignores case, so IMAGE/PNG passes check 1, while a null mediaType fails every
     * check.
     */
    fun isSupportedMediaType(
        checkType: Int,
        mediaType: String?
    ): Boolean {
        when(checkType) {
            1 -> return "image/jpeg".equals(other = mediaType, ignoreCase = true) || "image/png".equals(
                other = mediaType,
                ignoreCase = true
            )

            2 -> return "video/mp4".equals(other = mediaType, ignoreCase = true)
            else -> return false
        }
    }

    fun insertMediaStoreFile(
        context: Context,
        targetFilePath: String?,
        relativePath: String?,
        displayName: String?,
        description: String?,
        mediaType: String?,
        title: String?
    ) {
        // Returns without any result when the path, relative path or type is null or empty, so
        // callers cannot tell whether anything was saved.
        if (TextUtils.isEmpty(targetFilePath) ||
            TextUtils.isEmpty(relativePath) ||
            TextUtils.isEmpty(mediaType)
        ) return

        val originFile = File(targetFilePath)
        // A missing source returns before the insert, so no empty MediaStore row is created.
        if (!originFile.exists()) return

        // A null or empty display name falls back to the source file's name; for example, /x/a.jpg
        // gives a.jpg.
        val fileName = if (TextUtils.isEmpty(displayName)) originFile.name else displayName

        val values = ContentValues()
        // RELATIVE_PATH is a MediaStore column available from Android 10.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
        values.put(MediaStore.MediaColumns.MIME_TYPE, mediaType)
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        if (!TextUtils.isEmpty(description)) {
            values.put("description", description)
        }
        if (!TextUtils.isEmpty(title)) {
            values.put(MediaStore.MediaColumns.TITLE, title)
        }
        // The thread is only logged; the copy below does blocking IO on whichever thread called
        // in.
        val isMainThread = isMainThread()
        XLogHelper.e(TAG, "-->> createMediaStoreFile isMian:$isMainThread originFile:$targetFilePath  targetPath:$relativePath")

        // Types other than JPEG, PNG and MP4 return here before any insert; image/webp, for
        // example, passes the empty check but stops here.
        val u = getMediaStoreUri(mediaType = mediaType)
        if (null == u) {
            return
        }

        val contentResolver = context.contentResolver
        // insert may return null; in that case nothing is copied, isSuccess is cleared and the
        // source file is kept.
        val uri = contentResolver.insert(u, values)
        var inputStream: FileInputStream? = null
        var outputStream: OutputStream? = null
        // 复制和关闭流都成功后才删除源文件
        var isSuccess = true
        try {
            // A missing or unreadable source throws FileNotFoundException, an IOException, which
            // the catch below handles.
            inputStream = FileInputStream(originFile)
            if (null != uri) {
                outputStream = contentResolver.openOutputStream(uri)
            }
            if (outputStream != null) {
                // Copies in 4 KB chunks until read returns -1.
                val buffer = ByteArray(4 * 1024)
                var bytesRead: Int
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                }
            } else {
                // Without an output stream nothing was written, so the source file is kept.
                isSuccess = false
            }
        } catch (ex: IOException) {
            isSuccess = false
            XLogHelper.error(TAG, "-->> createMediaStoreFile error:${ex.message}")
            // A failed copy removes the row it just inserted, so no partial entry stays in the
            // gallery.
            uri?.let { contentResolver.delete(it, null, null) }
        } finally {
            try {
                // A failed close also counts as failure, because the written data may not have
                // been fully flushed.
                inputStream?.close()
                outputStream?.close()
            } catch (ex: IOException) {
                isSuccess = false
                XLogHelper.error(TAG, "-->> createMediaStoreFile close error:${ex.message}")
            }

            if (isSuccess) {
                // The delete result is only logged; if it fails, the file stays on disk next to
                // its MediaStore copy.
                val deleteSuccess = YRFileManager.deleteFile(filePath = targetFilePath)
                XLogHelper.e(TAG, "-->> createMediaStoreFile deleteSuccess:$deleteSuccess")
            }
        }
    }

    fun saveImageToGallery(
        context: Context,
        targetFilePath: String?,
        relativeSubFolder: String?,
        displayName: String?,
        description: String?,
        mediaType: String?,
        title: String?
    ) {
        // Only JPEG and PNG images pass.
        if (!isSupportedMediaType(checkType = 1, mediaType = mediaType)) return
        // An empty subfolder falls back to Lumora, so a null relativeSubFolder gives
        // Pictures/Lumora.
        val subFolder = if (TextUtils.isEmpty(relativeSubFolder)) "Lumora" else relativeSubFolder
        val type = if (TextUtils.isEmpty(mediaType)) "image/jpeg" else mediaType
        // For example, Pictures with a subfolder of Camera gives Pictures/Camera.
        val relativePath = Environment.DIRECTORY_PICTURES + File.separator + subFolder
        insertMediaStoreFile(
            context = context,
            targetFilePath = targetFilePath,
            relativePath = relativePath,
            displayName = displayName,
            description = description,
            mediaType = type,
            title = title
        )
    }

    fun saveVideoToGallery(
        context: Context,
        targetFilePath: String?,
        relativeSubFolder: String?,
        displayName: String?,
        description: String?,
        mediaType: String?,
        title: String?
    ) {
        // Only MP4 passes, so mediaType goes through unchanged.
        if (!isSupportedMediaType(checkType = 2, mediaType = mediaType)) return
        val subFolder = if (TextUtils.isEmpty(relativeSubFolder)) "Lumora" else relativeSubFolder
        // For example, a subfolder of Clips gives Movies/Clips.
        val relativePath = Environment.DIRECTORY_MOVIES + File.separator + subFolder
        insertMediaStoreFile(
            context = context,
            targetFilePath = targetFilePath,
            relativePath = relativePath,
            displayName = displayName,
            description = description,
            mediaType = mediaType,
            title = title
        )
    }

    /**
     * JPEG and PNG both map to the external images collection and MP4 to external video; any other
     * type, including null, gives null.
     */
    private fun getMediaStoreUri(mediaType: String?): Uri? {
        var u: Uri? = null
        when {
            "image/jpeg".equals(other = mediaType, ignoreCase = true) -> {
                u = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }

            "image/png".equals(other = mediaType, ignoreCase = true) -> {
                u = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }

            "video/mp4".equals(other = mediaType, ignoreCase = true) -> {
                u = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }
        }
        return u
    }
}
