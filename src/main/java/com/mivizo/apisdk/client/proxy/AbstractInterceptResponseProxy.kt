/*
 * Base response proxy that reports the response body as text to a subclass, then passes the same
 * response on unchanged.
 */
package com.mivizo.apisdk.client.proxy

import java.nio.charset.Charset
import okhttp3.Response

abstract class AbstractInterceptResponseProxy : InterceptResponseProxy{
    fun isPrintable(buffer: okio.Buffer): Boolean {
        try {
            val sourceCopy = okio.Buffer()
            // 读取前64字节或全部（若不足）
            buffer.copyTo(sourceCopy, 0, if (buffer.size < 64) buffer.size else 64)

            // At most 17 code points are checked. A newline or tab passes because it counts as
            // whitespace, while a NUL byte returns false.
            for (i in 0 until 17) {
                if (sourceCopy.exhausted()) break // 若中途完毕，则跳出（小于64字节的情况）

                val codePoint = sourceCopy.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    // 若是控制符，判断是否为空白符，如果不是，则说明非可打印字符
                    return false
                }
            }
            return true
        }catch (e: Exception) {
            return false
        }
    }

    fun handleResponse(response: Response?) {
        val code = response?.code
        try{
            response?.body?.let {
                // 获取内容
                it.source().request(Long.MAX_VALUE)
                val buffer = it.source().buffer
                // Bodies that are empty or of unknown length (-1) are skipped, as is any body
                // judged not printable. All errors are swallowed.
                if (isPrintable(buffer) && it.contentLength() > 0L) {
                    // The whole body was already requested into the source's buffer, so reading a
                    // clone leaves those bytes in place for the caller.
                    val content = buffer.clone()
                    val charset: Charset = it.contentType()?.charset(Charsets.UTF_8) ?: Charsets.UTF_8
                    onReturnResponseContent(content.readString(charset))
                }
            }
        } catch (e: Exception) { }
    }

    abstract fun onReturnResponseContent(respContent:String)

    override fun interceptResponse(response: Response?): Response? {
        handleResponse(response)
        return response
    }
}
