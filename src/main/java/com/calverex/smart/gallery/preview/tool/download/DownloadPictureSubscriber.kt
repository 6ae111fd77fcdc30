/*
 * Saves an image fetched through a Fresco data source as a file in the app's external Pictures
 * directory and reports the outcome to an IDownloadResult. Fresco drives the callbacks. Progress
 * is forwarded as whole percentages. A failed source reports failure. A finished result is copied
 * byte for byte into a file named after the URL's last path segment, and success is then reported
 * with that file's path.
 */
package com.calverex.smart.gallery.preview.tool.download

import android.content.Context
import com.facebook.common.memory.PooledByteBuffer
import com.facebook.common.memory.PooledByteBufferInputStream
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.calverex.smart.gallery.preview.tool.util.FileUtils
import java.io.File
import java.io.IOException

internal class DownloadPictureSubscriber(
    private val downloadResult: IDownloadResult,
    private val url: String,
    private val context: Context
) : BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {

    override fun onFailureImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
        downloadResult.onDownloadFailed()
    }

    override fun onNewResultImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
        // Only a finished source is written; an intermediate result is reported as a failure
        // instead of being waited on.
        if (!dataSource.isFinished) {
            downloadResult.onDownloadFailed()
            return
        }
        dataSource.result?.let { buffer ->
            val ref = buffer.clone()
            try {
                val inputStream = PooledByteBufferInputStream(ref.get())
                val imagePath = FileUtils.createNewFile(
                    context,
                    url.substring(url.lastIndexOf(File.separator) + 1)
                )
                if (imagePath == null) {
                    downloadResult.onDownloadFailed()
                    return
                }
                FileUtils.writeToStream(imagePath.toString(), FileUtils.readFromStream(inputStream))
                downloadResult.onDownloadSuccess(imagePath.toString())
            } catch (ex: IOException) {
                downloadResult.onDownloadFailed()
                ex.printStackTrace()
            } finally {
                buffer.close()
                ref.close()
            }
        }
    }

    override fun onProgressUpdate(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
        // Progress is a fraction from 0 to 1, and toInt truncates, so 0.456 becomes 45.
        val value = (dataSource.progress * 100).toInt()
        downloadResult.onDownloadProgress(value)
    }
}
