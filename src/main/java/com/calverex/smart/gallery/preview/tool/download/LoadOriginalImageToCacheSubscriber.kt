/*
 * Does the same job as the picture download subscriber, but stores the fetched image in the app's
 * internal cache directory instead of the external Pictures directory. Fresco calls the overridden
 * methods: failures and unfinished results notify the IDownloadResult of failure, progress goes
 * out as a percentage, and a finished buffer is read fully into memory, written to the cache file
 * and announced by its path.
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

internal class LoadOriginalImageToCacheSubscriber(
    private val downloadResult: IDownloadResult,
    private val url: String,
    private val context: Context
) : BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {

    override fun onFailureImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
        downloadResult.onDownloadFailed()
    }

    override fun onNewResultImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
        // An intermediate result is treated as a failure, so only the final, complete image
        // reaches the cache.
        if (!dataSource.isFinished) {
            downloadResult.onDownloadFailed()
            return
        }
        dataSource.result?.let { buffer ->
            val ref = buffer.clone()
            try {
                val inputStream = PooledByteBufferInputStream(ref.get())
                // Unlike createNewFile, createCacheFile does not reject an empty name, so a URL
                // ending in a separator is not caught here.
                val imagePath = FileUtils.createCacheFile(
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
        // For example, a progress of 0.999 is reported as 99, because the conversion truncates
        // instead of rounding.
        val value = (dataSource.progress * 100).toInt()
        downloadResult.onDownloadProgress(value)
    }
}
