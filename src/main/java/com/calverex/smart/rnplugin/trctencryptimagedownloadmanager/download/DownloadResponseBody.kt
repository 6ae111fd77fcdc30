/*
 * Wraps an OkHttp response body so that each read from its source reports the running byte count
 * to a ProgressListener. Content type and length come from the wrapped body. source() wraps that
 * body's source in a counting ForwardingSource and buffers it. Each report carries the total
 * length and a flag that is true once the count equals that length.
 */
package com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.download

import java.io.IOException
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import okio.Source

class DownloadResponseBody(private val responseBody: ResponseBody, private val listener: ProgressListener) : ResponseBody(){

    private var mContentLength:Long = 0

    override fun contentLength(): Long {
        // The length is cached after the first call. A real length of 0 is asked for again on
        // every call, while -1 (unknown) is cached as it is.
        if (mContentLength == 0L){
            mContentLength = responseBody.contentLength()
        }
        return mContentLength
    }

    override fun contentType() = responseBody.contentType()

    override fun source(): BufferedSource {
        val source = responseBody.source()
        return Okio.buffer(outputSource(source))
    }

    private fun outputSource(source: BufferedSource):Source{
        return object : ForwardingSource(source) {
            var currentBytesRead: Long = 0

            @Throws(IOException::class)
            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)
                //增加当前读到的字节数，如果读取完成了bytesRead会返回-1
                currentBytesRead += if (bytesRead == (-1).toLong()) {
                    0
                } else {
                    bytesRead
                }
                // This runs on every read, including the final -1 read, so the last report repeats
                // the full count.
                listener.onResponseProgress(currentBytesRead, contentLength(), currentBytesRead == contentLength())
                return bytesRead
            }
        }
    }
}
