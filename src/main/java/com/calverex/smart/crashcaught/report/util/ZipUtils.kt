/*
 * Gzip helpers for strings and byte arrays, using UTF-8 unless compress or uncompressToString are
 * called with another encoding name. The extension functions forward to the two top-level
 * functions or repeat their loop. Null or empty input gives null rather than an empty array.
 * IOException is caught everywhere instead of being thrown.
 */
package com.calverex.smart.crashcaught.report.util

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 *    desc  : 压缩
 */

private const val GZIP_ENCODE_UTF_8 = "UTF-8"

fun String?.compress(): ByteArray? {
    return compress(this, GZIP_ENCODE_UTF_8)
}


fun ByteArray?.uncompress(): ByteArray? {
    // Null or empty input returns null before any stream is opened.
    if (this == null || this.isEmpty()) {
        return null
    }
    val out = ByteArrayOutputStream()
    val inputStream = ByteArrayInputStream(this)
    try {
        GZIPInputStream(inputStream).use { input ->
            val buffered = ByteArray(256)
            var len: Int
            while (true) {
                // read returns -1 at the end of the gzip data, which ends the loop; a read of 0
                // bytes writes nothing and keeps looping.
                len = input.read(buffered)
                if (len >= 0) {
                    out.write(buffered, 0, len)
                } else {
                    break
                }
            }
        }
    } catch (e: IOException) {
    }
    // If an IOException was caught, this returns whatever bytes were inflated before it, which may
    // be an empty array.
    return out.toByteArray()
}


fun ByteArray?.uncompressToString(): String? {
    return uncompressToString(this, GZIP_ENCODE_UTF_8)

}

/**
 * 压缩
 */
fun compress(str: String?, encoding: String): ByteArray? {
    if (str == null || str.isEmpty()) {
        return null
    }
    val out = ByteArrayOutputStream()
    try {
        val gzip = GZIPOutputStream(out)
        val charset = Charset.forName(encoding)
        gzip.write(str.toByteArray(charset))
        // close writes the gzip trailer into out, so toByteArray must come after it to get a
        // complete stream.
        gzip.close()
    } catch (e: IOException) {
    }
    return out.toByteArray()
}

/**
 * 解压缩
 */
fun uncompressToString(byt: ByteArray?, encoding: String): String? {
    if (byt == null || byt.isEmpty()) {
        return null
    }
    val out = ByteArrayOutputStream()
    val inputStream = ByteArrayInputStream(byt)
    try {
        GZIPInputStream(inputStream).use { input ->
            val buffered = ByteArray(256)
            var len: Int
            while (true) {
                len = input.read(buffered)
                if (len >= 0) {
                    out.write(buffered, 0, len)
                } else {
                    break
                }
            }
        }
        // An unknown encoding name throws UnsupportedEncodingException, an IOException, so it
        // returns null like corrupt input.
        return out.toString(encoding)
    } catch (e: IOException) {
        return null
    }
}
