/*
 * Stateless helpers that convert between numbers, strings and byte arrays through ByteBuffer with
 * a byte order the caller chooses, compute a CRC32 checksum and join byte arrays;
 * BleActionResponse uses the int and byte encoders.
 */
package com.calverex.smart.messagepush.scene.utils

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.zip.CRC32

object BleActionUtil {

    fun getSceneId(data: ByteArray): String {
        var sceneId: String=""
        sceneId = try {
            String(data, StandardCharsets.US_ASCII)
        } catch (exception: UnsupportedOperationException) {
            ""
        }
        return sceneId
    }

    fun getBytes(content: String, charset: Charset): ByteArray {
        return content.toByteArray(charset)
    }

    /**
     * Reads from the start of the array; fewer than 2 bytes makes ByteBuffer throw
     * BufferUnderflowException, and extra bytes are ignored.
     */
    fun bytes2short(bytes: ByteArray, byteOrder: ByteOrder): Short {
        val byteBuff = ByteBuffer.wrap(bytes)
        byteBuff.order(byteOrder)
        return byteBuff.short
    }

    fun bytes2int(bytes: ByteArray, byteOrder: ByteOrder): Int {
        val byteBuff = ByteBuffer.wrap(bytes)
        byteBuff.order(byteOrder)
        return byteBuff.int
    }

    fun short2bytes(shortVal: Short, byteOrder: ByteOrder): ByteArray {
        val buffer = ByteBuffer.allocate(2)
        buffer.order(byteOrder)
        // The view shares the buffer's storage and takes the order set just above, so array()
        // returns the written bytes; 0x0102 gives 01 02 big-endian and 02 01 little-endian.
        buffer.asShortBuffer().put(shortVal)
        return buffer.array()
    }

    fun int2bytes(intVal: Int, byteOrder: ByteOrder): ByteArray {
        val buffer = ByteBuffer.allocate(4)
        buffer.order(byteOrder)
        buffer.asIntBuffer().put(intVal)
        return buffer.array()
    }

    fun byte2bytes(byteVal: Byte, byteOrder: ByteOrder): ByteArray {
        val buffer = ByteBuffer.allocate(1)
        buffer.order(byteOrder)
        // Byte order has no effect on a single byte.
        buffer.put(byteVal)
        return buffer.array()
    }

    fun crc32Encode(data: ByteArray): Int {
        val crc = CRC32()
        crc.update(data)
        // CRC32 returns an unsigned 32-bit value in a Long; toInt keeps the same bits, so results
        // at or above 0x80000000 come out negative.
        return crc.value.toInt()
    }

    /**
     * Null gives an empty array; otherwise a first pass sums the sizes so the result is allocated
     * once, e.g. [01 02] and [03] give 01 02 03.
     */
    fun mergeByteList(bytes: List<ByteArray>?): ByteArray {
        val bytesData = bytes ?: return byteArrayOf()
        var len = 0
        bytesData.forEach {
            len += it.size
        }

        val data = ByteArray(len)
        var index = 0
        bytesData.forEach {
            System.arraycopy(it, 0, data, index, it.size)
            index += it.size
        }
        return data
    }
}
