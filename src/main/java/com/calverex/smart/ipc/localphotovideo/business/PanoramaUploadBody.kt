/*
 * Wraps another OkHttp RequestBody so that its bytes pass through a counting sink, and reports the
 * share written so far to the progress lambda. Length and content type come from the wrapped body,
 * and writeTo is where the counting sink is put in place.
 */
package com.calverex.smart.ipc.localphotovideo.business

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

class PanoramaUploadBody(private val requestBody: RequestBody?, private val progress: (Float) -> Unit) : RequestBody() {

    private var bufferedSink: BufferedSink? = null

    override fun contentLength(): Long {
        return requestBody!!.contentLength()
    }

    override fun contentType(): MediaType? {
        return requestBody?.contentType()
    }

    override fun writeTo(sink: BufferedSink) {
        // The wrapping sink is made on each write around the sink given, so a retried write
        // reaches the new sink and counts its bytes from 0.
        bufferedSink = getSink(sink).buffer()
        requestBody!!.writeTo(bufferedSink!!)
        bufferedSink!!.flush()
    }

    private fun getSink(sink: Sink): Sink {
        return object : ForwardingSink(sink) {

            var writeLength = 0L

            /**
             * The length is read once, when the sink is made, and the !! means a null wrapped body
             * throws here.
             */
            var contentLength = this@PanoramaUploadBody.contentLength()

            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                // Progress stops once the count reaches the length: with length 1000 and writes of
                // 400, 400 and 200 it reports 0.4, 0.8 and 1.0. An unknown length of -1 fails the
                // test from the start, so no progress is reported.
                if (writeLength < contentLength) {
                    writeLength += byteCount
                    val f = writeLength.toFloat() / contentLength
                    progress.invoke(f)
                }
            }
        }
    }

}
