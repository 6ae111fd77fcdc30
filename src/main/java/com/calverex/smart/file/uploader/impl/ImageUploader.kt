package com.calverex.smart.file.uploader.impl

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.calverex.smart.file.uploader.bean.FileUploadResult
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import java.io.File

/**
 * Uploads an image (JPEG). With a width ratio below 1 or a quality below 100, a copy scaled to that
 * part of its width and compressed at that quality is uploaded in its place.
 */
class ImageUploader @JvmOverloads constructor(
    bizType: String,
    file: File,
    private val maxWidthRatio: Float = 1f,
    private val compress: Int = 100,
) : FileUploader(bizType, file) {
    override val contentType: String = "image/jpeg"

    override fun startUpload(callback: IThingResultCallback<FileUploadResult>) {
        if ((maxWidthRatio in 0f..0.999f || compress in 0..99) && file.isFile) {
            BitmapFactory.decodeFile(file.path)?.let { image ->
                val width = (image.width * maxWidthRatio.coerceIn(0.01f, 1f)).toInt().coerceAtLeast(1)
                val height = (image.height.toLong() * width / image.width).toInt().coerceAtLeast(1)
                val copy = File(file.parentFile, "${file.nameWithoutExtension}_upload.jpg")
                copy.outputStream().use { Bitmap.createScaledBitmap(image, width, height, true)
                    .compress(Bitmap.CompressFormat.JPEG, compress.coerceIn(0, 100), it) }
                file = copy
            }
        }
        super.startUpload(callback)
    }
}
