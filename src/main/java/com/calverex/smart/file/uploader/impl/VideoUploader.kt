/*
 * Reuses FileUploader's whole upload, changing only the declared content type.
 */
package com.calverex.smart.file.uploader.impl

import java.io.File

/** Uploads a video (MP4). */
class VideoUploader(bizType: String, file: File) : FileUploader(bizType, file) {
    override val contentType: String = "video/mp4"
}
