/*
 * Registers a JPEG or MP4 file with the gallery through MediaStoreUtil, then emits the same
 * absolute path to the flow collector.
 */
package com.braderix.xplayer.ui.viewmodel

import com.mivizo.base.utils.YRActivityManager
import com.braderix.xplayer.util.MediaStoreUtil
import kotlinx.coroutines.flow.FlowCollector

/**
 * 图片或 mp4 添加到媒体库
 *
 * @param absolutePath 文件绝对路径
 */
suspend fun FlowCollector<String>.syncMediaStoreAndEmit(absolutePath: String, mimeType: String, subFolderPath: String) {
    // Without an application context nothing is saved, but the path is still emitted below.
    YRActivityManager.application?.let {
        // Only these two exact MIME strings are handled; any other type, such as image/png, skips
        // saving and just emits.
        if (mimeType == "image/jpeg") {
            MediaStoreUtil.saveImageToGallery(
                context = it,
                targetFilePath = absolutePath,
                relativeSubFolder = subFolderPath,
                displayName = "",
                description = "",
                mediaType = mimeType,
                ""
            )
        } else if (mimeType == "video/mp4") {
            MediaStoreUtil.saveVideoToGallery(
                context = it,
                targetFilePath = absolutePath,
                relativeSubFolder = subFolderPath,
                displayName = "",
                description = "",
                mediaType = mimeType,
                ""
            )
        }
    }
    emit(absolutePath)
}
