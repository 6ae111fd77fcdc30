/*
 * Downloads a URL into a new temp file with one shared OkHttp client and returns the file, or null
 * on a non-2xx status or any exception, which is logged. The call uses execute, so it blocks the
 * calling thread. If getExternalFilesDir returns null, createTempFile falls back to the system
 * temp directory.
 */
package com.braderix.rnimage.react

import android.content.Context
import com.mivizo.logger.xlog.XLogHelper
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request

object FileDownloader {

    private val TAG: String = FileDownloader::class.java.simpleName
    private val client = OkHttpClient()

    fun downloadToFile(context: Context, url: String): File? {
        return try {
            val request = Request.Builder().url(url).build()
            client.newCall(request).execute().use { response ->

            // The unsuccessful response is closed by use before returning.
            if (!response.isSuccessful) return null

            val tempFile = File.createTempFile("encrypted_", ".tmp", context.getExternalFilesDir(null))
            // A null body still leaves the empty temp file, and that file is returned.
            tempFile.outputStream().use { out ->
                response.body?.byteStream()?.use { input ->
                    input.copyTo(out)
                }
            }
            tempFile
            }
        } catch (e: Exception) {
            XLogHelper.e(TAG, "-->> yrrnimage downloadToFile fail e $e \nurl $url")
            null
        }
    }

}
