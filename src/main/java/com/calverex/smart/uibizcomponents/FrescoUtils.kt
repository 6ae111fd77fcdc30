/*
 * Delivers a Bitmap for a URL through Fresco. It first checks the in-memory bitmap cache
 * synchronously, and on a miss it starts a decoded-image fetch whose result reaches the callbacks
 * on the UI thread. An empty URL calls onFail, while a URL that yields no ImageRequest returns
 * without calling either callback.
 */
package com.calverex.smart.uibizcomponents

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest

object FrescoUtils {

    fun downloadCachedBitmap(
        context: Context,
        url: String,
        onSuccess: (bitmap: Bitmap) -> Unit,
        onFail: () -> Unit = {}
    ) {
        if (TextUtils.isEmpty(url)) {
            onFail()
            return
        }
        val imageRequest = ImageRequest.fromUri(url) ?: return
        val imagePipeline = Fresco.getImagePipeline()
        val dataSource = imagePipeline.fetchImageFromBitmapCache(imageRequest, context)
        try {
            // The cache-only data source has its result available immediately, and the result is
            // null on a cache miss.
            val imageReference = dataSource.result
            if (imageReference != null) {
                try {
                    val image = imageReference.get()
                    if (image is CloseableBitmap) {
                        // This bitmap belongs to the reference closed in the finally block below,
                        // so onSuccess must finish using it before it returns.
                        val bitmap = image.underlyingBitmap
                        onSuccess(bitmap)
                    } else {
                        onFail()
                    }
                } finally {
                    CloseableReference.closeSafely(imageReference)
                }
            } else {
                val dataSource = imagePipeline.fetchDecodedImage(imageRequest, context)
                dataSource.subscribe(object : BaseBitmapDataSubscriber() {
                    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage?>?>) {
                        onFail()
                    }

                    override fun onNewResultImpl(bitmap: Bitmap?) {
                        if (bitmap != null) {
                            // Fresco gives the bitmap only for the duration of this callback, so a
                            // caller that keeps it must copy it.
                            onSuccess(bitmap)
                        } else {
                            onFail()
                        }
                    }
                }, UiThreadImmediateExecutorService.getInstance())
            }
        } finally {
            // This closes only the cache lookup; the fetch started above has its own data source
            // and keeps running.
            dataSource.close()
        }
    }
}
