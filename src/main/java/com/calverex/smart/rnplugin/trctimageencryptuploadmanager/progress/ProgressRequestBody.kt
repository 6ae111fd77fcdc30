/*
 * Wraps an OkHttp request body so each chunk sent reports progress. writeTo pushes the inner body
 * through a buffered counting sink, and every write into that sink passes the listener the bytes
 * so far, the length from contentLength and whether the two are equal.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.progress

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import okio.Sink
import java.io.IOException

class ProgressRequestBody(
    private val requestBody: RequestBody,
    private val progressListener: ProgressRequestListener
) : RequestBody() {

    /**
     * Zero means not yet read, so an inner length of 0 is fetched again on each call, while -1 for
     * an unknown length is cached.
     */
    private var mContentLength: Long = 0


    private fun outputStreamSink(sink: Sink): Sink {
        return object : ForwardingSink(sink) {

            internal var bytesWritten = 0L

            @Throws(IOException::class)
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                val contentLength = contentLength()
                bytesWritten += byteCount
                progressListener.onRequestProgress(bytesWritten, contentLength(), bytesWritten == contentLength)
            }
        }
    }

    @Throws(IOException::class)
    override fun contentLength() : Long{
        if (mContentLength == 0L) {
            mContentLength = requestBody.contentLength()
        }
        return mContentLength
    }

    override fun contentType(): MediaType? {
        return requestBody.contentType()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val bufferedSink = outputStreamSink(sink).buffer()
        requestBody.writeTo(bufferedSink)
        // Flushing pushes the last buffered bytes through the counting sink; without it those
        // bytes would never be written.
        bufferedSink.flush()
    }

}
