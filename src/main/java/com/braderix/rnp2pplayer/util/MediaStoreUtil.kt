/*
 * Copies a photo or video file from a filesystem path into the system media store so that it
 * appears in the gallery. saveImage and saveVideo check the MIME type with isSupportedMediaType
 * and build a relative folder under Pictures or Movies. They then call insertMediaFile, which
 * inserts a row into the collection chosen by getMediaContentUri and streams the file's bytes into
 * it. Bad input returns silently, and an IOException during the copy removes the row that was
 * inserted.
 */
package com.braderix.rnp2pplayer.util

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream

object MediaStoreUtil {
    private val tag = MediaStoreUtil::class.java.simpleName

    // checkType: 1 图片, 2 视频
    fun isSupportedMediaType(checkType: Int, mediaType: String?): Boolean {
        // Comparison ignores case and a null mediaType never matches, so for example (2,
        // "VIDEO/MP4") is true and (1, null) is false.
        return when (checkType) {
            1 -> mediaType.equals(
                "image/jpeg",
                ignoreCase = true
            ) || mediaType.equals("image/png", ignoreCase = true)

            2 -> mediaType.equals(
                "video/mp4",
                ignoreCase = true
            )

            else -> false
        }
    }

    /**
     * 把文件插入到系统相册
     *
     * @param targetFilePath 拍摄的照片或录制的视频完整路径
     */
    fun insertMediaFile(
        context: Context,
        targetFilePath: String?,
        relativePath: String?,
        displayName: String?,
        description: String?,
        mediaType: String?,
        title: String?
    ) {
        // An empty file path, folder or MIME type returns before anything is written to the media
        // store.
        if (targetFilePath.isNullOrEmpty()) {
            return
        }
        if (relativePath.isNullOrEmpty()) {
            return
        }
        if (mediaType.isNullOrEmpty()) {
            return
        }

        val file = File(targetFilePath)
        if (!file.exists()) {
            return
        }

        // With no display name given, the file's own name such as "a.jpg" is used.
        val displayNameInfo = if (displayName.isNullOrEmpty()) {
            file.name
        } else {
            displayName
        }

        // 创建ContentValues对象，准备插入信息
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
            put(MediaStore.MediaColumns.MIME_TYPE, mediaType)
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayNameInfo)
            if (!description.isNullOrEmpty()) {
                // The description is stored under the literal column name "description".
                put("description", description)
            }
            if (!title.isNullOrEmpty()) {
                put(MediaStore.MediaColumns.TITLE, title)
            }
        }

        // An unsupported type returns here, before the resolver is touched, so no empty row is
        // created.
        val uri =
            getMediaContentUri(mediaType) ?: // 不支持的类型
            return
        val resolver = context.contentResolver
        var `is`: FileInputStream? = null
        var os: OutputStream? = null
        var insertUri: Uri? = null
        try {
            // insert can return null. In that case os stays null, the copy loop is skipped, and
            // nothing is logged.
            insertUri = resolver.insert(uri, values)
            `is` = FileInputStream(file)
            os = insertUri?.let { resolver.openOutputStream(it) }

            if (os != null) {
                // Copies in 4 KB chunks until read returns -1 at end of stream. Each write uses
                // len so that a short final chunk is not padded.
                val buffer = ByteArray(1024 * 4)
                var len: Int
                while (`is`.read(buffer).also { len = it } != -1) {
                    os.write(buffer, 0, len)
                }
            }
        } catch (e1: IOException) {
            // 复制失败时删除未完成的记录
            Log.e(tag, "insertMediaFile copy failed", e1)
            // Deleting the row keeps a half-written entry out of the gallery. Only IOException is
            // caught, so other exceptions still propagate.
            insertUri?.let { resolver.delete(it, null, null) }
        } finally {
            try {
                `is`?.close()
                os?.close()
            } catch (e: IOException) {
                // 关闭失败时忽略
            }
        }
    }

    /**
     * 把图片插入到系统相册
     *
     * @param targetFilePath 拍摄的照片或录制的视频完整路径
     * @param relativeSubFolder 相对目录
     */
    fun saveImage(
        context: Context,
        targetFilePath: String?,
        relativeSubFolder: String?,
        displayName: String?,
        description: String?,
        mediaType: String?,
        title: String?
    ) {
        if (!isSupportedMediaType(1, mediaType)) {
            return
        }
        // With no subfolder, this yields Environment.DIRECTORY_PICTURES + "/CameraAlbum", i.e.
        // "Pictures/CameraAlbum".
        val relativePath = Environment.DIRECTORY_PICTURES + File.separator +
                if (relativeSubFolder.isNullOrEmpty()) {
                    "CameraAlbum"
                } else {
                    relativeSubFolder
                }
        val mediaTypeInfo = if (mediaType.isNullOrEmpty()) {
            "image/jpeg"
        } else {
            mediaType
        }
        insertMediaFile(
            context,
            targetFilePath,
            relativePath,
            displayName,
            description,
            mediaTypeInfo,
            title
        )
    }

    /**
     * 把视频插入到系统相册
     *
     * @param targetFilePath    拍摄的照片或录制的视频完整路径
     * @param relativeSubFolder 相对目录
     */
    fun saveVideo(
        context: Context,
        targetFilePath: String?,
        relativeSubFolder: String?,
        displayName: String?,
        description: String?,
        mediaType: String?,
        title: String?
    ) {
        if (!isSupportedMediaType(2, mediaType)) {
            return
        }
        // Same shape as for images, but under Movies, e.g. "Movies/CameraAlbum". The type already
        // passed the check above, so it is passed on unchanged.
        val relativePath = Environment.DIRECTORY_MOVIES + File.separator +
                if (relativeSubFolder.isNullOrEmpty()) {
                    "CameraAlbum"
                } else {
                    relativeSubFolder
                }
        insertMediaFile(
            context,
            targetFilePath,
            relativePath,
            displayName,
            description,
            mediaType,
            title
        )
    }


    /**
     * Maps a MIME type to the external-volume collection it belongs to. Matching ignores case, and
     * null or any other type gives null.
     */
    fun getMediaContentUri(mediaType: String?): Uri? {
        if (mediaType.equals("image/jpeg", ignoreCase = true) ||
            (mediaType.equals("image/png", ignoreCase = true))
        ) {
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        } else if (mediaType.equals("video/mp4", ignoreCase = true)) {
            return MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        } else {
            // 不支持的类型
            return null
        }
    }

    interface DeleteStoreFileListener {
    }
}
