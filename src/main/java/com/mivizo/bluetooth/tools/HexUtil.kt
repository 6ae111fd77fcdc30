/*
 * Converts between byte arrays and hex strings, two hex characters per byte.
 */
package com.mivizo.bluetooth.tools

import java.util.Locale

/**
 * 16进制转换工具类
 */
object HexUtil {

    /**
     * 字节数组转16进制字符串
     *
     * @param b 字节数组
     * @return 16进制字符串
     */
    fun bytesToHex(b: ByteArray): String {
        val buffer = StringBuffer()
        for (aB in b) {
            // Masking with 0xFF keeps negative bytes positive: -1 becomes "ff", shown as "FF"; 10
            // becomes "a", padded to "0A".
            var hexStr = Integer.toHexString(aB.toInt() and 0xFF)
            if (hexStr.length < 2) hexStr = "0$hexStr"
            buffer.append(hexStr.uppercase(Locale.getDefault()))
        }
        return buffer.toString()
    }

    /**
     * 16进制字符串转字节数组
     *
     * @param hex 16进制字符串
     * @return 字节数组
     */
    fun hexToBytes(hex: String): ByteArray {
        return if (hex.length < 1) {
            ByteArray(0)
        } else {
            val result = ByteArray(hex.length / 2)
            var i = 0
            var j = 0
            while (i < hex.length) {
                // Reads two characters per byte, so an even length is expected; "0AFF" gives 10,
                // then 255 stored as byte -1.
                val temp = hex.substring(i, i + 2)
                result[j] = temp.toInt(16).toByte()
                i += 2
                j += 1
            }
            result
        }
    }

}
