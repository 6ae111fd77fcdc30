/*
 * Works as an OkHttp interceptor. It writes one Logcat entry for the request before it is sent,
 * and one for the response or failure after it. Each entry contains only the parts the Builder's
 * level allows. Timing covers only chain.proceed.
 */
package com.mivizo.apisdk.httpclient.ihsanbal.logging

import android.util.Log
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * Writes each request and its response to Logcat, at the priority given to [Builder.log], under
 * the request and response tags, in as much detail as [Level] asks.
 */
class LoggingInterceptor private constructor(private val builder: Builder) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val level = builder.level
        // NONE skips all logging and timing and just forwards the request.
        if (level == Level.NONE) return chain.proceed(request)
        val body = request.body
        // OkHttp reports -1 for a body of unknown length; a request with no body shows 0.
        val sent = StringBuilder("--> ${request.method} ${request.url} (${body?.contentLength() ?: 0}-byte body)")
        if (level >= Level.HEADERS) appendHeaders(sent, request.headers)
        // writeTo would use up a one-shot or duplex body, leaving nothing to send, so those bodies
        // are not logged.
        if (level == Level.BODY && body != null && !body.isDuplex() && !body.isOneShot()) {
            // The whole body is copied into memory and read as UTF-8 whatever its content type.
            val buffer = Buffer().also { body.writeTo(it) }
            sent.append('\n').append(buffer.readUtf8())
        }
        Log.println(builder.type, builder.requestTag, sent.toString())

        val start = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            Log.println(builder.type, builder.responseTag, "<-- HTTP FAILED: $e")
            throw e
        }
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)
        val received = StringBuilder("<-- ${response.code} ${response.message} ${response.request.url} (${tookMs}ms")
        received.append(", ${response.body?.contentLength() ?: 0}-byte body)")
        if (level >= Level.HEADERS) appendHeaders(received, response.headers)
        // peekBody copies at most MAX_BODY bytes without consuming the body, so the caller can
        // still read it in full. Longer bodies appear cut off.
        if (level == Level.BODY) received.append('\n').append(response.peekBody(MAX_BODY).string())
        Log.println(builder.type, builder.responseTag, received.toString())
        return response
    }

    private fun appendHeaders(out: StringBuilder, headers: Headers) {
        for (i in 0 until headers.size) out.append('\n').append(headers.name(i)).append(": ").append(headers.value(i))
    }

    class Builder {
        /**
         * The defaults are BASIC detail at INFO priority.
         */
        internal var level = Level.BASIC
        internal var type = Log.INFO
        internal var requestTag = "Request"
        internal var responseTag = "Response"

        fun setLevel(level: Level) = apply { this.level = level }

        /** The Logcat priority, such as Platform.INFO (4). */
        fun log(type: Int) = apply { this.type = type }

        fun request(tag: String) = apply { requestTag = tag }

        fun response(tag: String) = apply { responseTag = tag }

        fun build() = LoggingInterceptor(this)
    }

    private companion object {
        /**
         * This is 1 MiB, or 1,048,576 bytes.
         */
        const val MAX_BODY = 1024L * 1024
    }
}
