package com.calverex.smart.gallery.preview.tool.download

import android.content.Context
import android.net.Uri
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import java.io.File

/** Fetches a picture's bytes through the image pipeline and saves them to the phone's pictures (DownloadPictureSubscriber). */
object DownloadPictureUtil {

    fun downloadPicture(context: Context, url: String, result: IDownloadResult) {
        // As the preview shows it: an http address, else a file on the phone.
        val uri = if (url.startsWith("http://") || url.startsWith("https://")) Uri.parse(url) else Uri.fromFile(File(url))
        val dataSource = Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(uri), context)
        dataSource.subscribe(DownloadPictureSubscriber(result, url, context), CallerThreadExecutor.getInstance())
    }
}
