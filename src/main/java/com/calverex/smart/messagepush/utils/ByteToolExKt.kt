/*
 * Standalone conversion helpers that turn a map into a Bundle, pack an Int into big-endian bytes
 * and back, make fixed-length MD5 digests, print bytes as uppercase hex and decode bytes with a
 * named charset; none of them share state.
 */
package com.calverex.smart.messagepush.utils

import android.os.Bundle

import androidx.core.os.bundleOf

import java.nio.charset.Charset
import java.security.MessageDigest

fun mapToBundle(map: Map<String, Any>): Bundle {
    // Each entry becomes a Pair spread into bundleOf, which throws IllegalArgumentException for
    // value types a Bundle cannot hold.
    return bundleOf(*map.map { Pair(it.key, it.value) }.toTypedArray())
}

/**
 * ex - 扩展
 * Int 转换ByteArray
 *
 * @return ByteArray
 */
fun Int.toByteArray(): ByteArray {
    // Packs the Int big-endian, so 0x01020304 becomes [0x01, 0x02, 0x03, 0x04].
    return byteArrayOf(
        ((this shr 24) and 0xFF).toByte(),
        ((this shr 16) and 0xFF).toByte(),
        ((this shr 8) and 0xFF).toByte(),
        (this and 0xFF).toByte()
    )
}

/**
 * ex - 扩展
 * ByteArray 转换Int
 *
 * @return Int
 */
fun ByteArray.toInt(): Int {
    return when {
        // Masking with 0xFF stops sign extension of negative bytes; only the first four bytes are
        // read and any more are ignored.
        this.size >= 4 -> ((this[0].toInt() and 0xFF) shl 24) or
                ((this[1].toInt() and 0xFF) shl 16) or
                ((this[2].toInt() and 0xFF) shl 8) or
                (this[3].toInt() and 0xFF)
        // Infix calls run left to right, so this is (b0 and 0xFF) shl 8; [0x12, 0x34] gives
        // 0x1234, and fewer than two bytes give 0.
        this.size >= 2 -> (this[0].toInt() and 0xFF shl 8) or (this[1].toInt() and 0xFF)
        else -> 0
    }
}

/**
 * ex - 扩展
 * ByteArray转换MD5后的ByteArray
 *
 * @return ByteArray
 */
fun ByteArray.toMD5(maxSize: Int = 16): ByteArray {
    // An MD5 digest is 16 bytes, so the default maxSize returns it as is, 8 keeps the first 8
    // bytes and 20 appends 4 zero bytes; empty input yields maxSize zeros instead of a digest.
    return if (this.isEmpty()) ByteArray(maxSize) else when (val size = MessageDigest.getInstance("MD5").digest(this).size) {
        //摘要长度等于maxSize，直接返回
        maxSize -> MessageDigest.getInstance("MD5").digest(this)
        //摘要长度大于maxSize，进行截取
        in (maxSize + 1).rangeTo(Int.MAX_VALUE) -> MessageDigest.getInstance("MD5")
            .digest(this).copyOf(maxSize)
        //摘要长度小于maxSize，末尾补0填充
        else -> ByteArray(maxSize).also {
            MessageDigest.getInstance("MD5")
                .digest(this).forEachIndexed { index, byte -> it[index] = byte }
        }
    }
}

/**
 * ex - 扩展
 * ByteArray转换16进制的字符串拼接
 *
 * @return String
 */
fun ByteArray.toPrintStr(): String {
    val str: StringBuilder = StringBuilder()
    for (temp in this) {
        // %02X prints each signed byte as two uppercase hex digits, so -1 becomes "FF" and 10
        // becomes "0A".
        str.append(String.format("%02X", temp))
    }
    return str.toString()
}

/**
 * ex - 扩展
 * ByteArray转换String
 *
 * @return String
 */
fun ByteArray.toString(charsetName: String): String {
    // Charset.forName throws if the charset name is unknown or unsupported.
    return String(this, Charset.forName(charsetName))
}
