/*
 * Decodes one fixed-layout exercise record, given as a hex string, into a SportRecord. The string
 * becomes a big-endian byte buffer that is read strictly in order: a type byte, six date-time
 * bytes, four 32-bit integers and three heart-rate bytes, 26 bytes in all. The start time is built
 * from the date bytes, and the end time is derived from the duration.
 */
package com.calverex.smart.messagepush.notification.utils

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Calendar

object SportParser {

    /**
     * Keys are the one-byte type codes read first from each record. A code not listed here gives
     * an empty typeName rather than an error.
     */
    private val sportTypeMap = mapOf(
        0x01 to "EXERCISE_TYPE_WALKING",
        0x02 to "EXERCISE_TYPE_RUNNING",
        0x03 to "EXERCISE_TYPE_TREADMILL",
        0x04 to "EXERCISE_TYPE_HIKING",
        0x05 to "EXERCISE_TYPE_TRAIL_RUNNING",
        0x06 to "EXERCISE_TYPE_HALF_MARATHON",
        0x07 to "EXERCISE_TYPE_FULL_MARATHON",
        0x08 to "EXERCISE_TYPE_JUMP_ROPE",
        0x09 to "EXERCISE_TYPE_BADMINTON",
        0x0A to "EXERCISE_TYPE_BASKETBALL",
        0x0B to "EXERCISE_TYPE_CYCLING",
        0x0C to "EXERCISE_TYPE_SKATING",
        0x0D to "EXERCISE_TYPE_STRENGTH_TRAINING",
        0x0E to "EXERCISE_TYPE_YOGA",
        0x0F to "EXERCISE_TYPE_TENNIS",
        0x10 to "EXERCISE_TYPE_TABLE_TENNIS",
        0x11 to "EXERCISE_TYPE_SOCCER",
        0x12 to "EXERCISE_TYPE_SWIMMING_POOL",
        0x13 to "EXERCISE_TYPE_SEXUAL_ACTIVITY",
        0x14 to "EXERCISE_TYPE_BIKING_STATIONARY",
        0x15 to "EXERCISE_TYPE_WALKING_TREADMILL",
        0x16 to "EXERCISE_TYPE_WORKOUT"
    )

    // 单条运动数据解析结果
    data class SportRecord(
        val typeCode: Int,
        val typeName: String,
        val startTimeMillis: Long,
        val endTimeMillis: Long,
        val durationSeconds: Int,
        val distanceMeters: Int,
        val calories: Int,
        val steps: Int,
        val maxHeartRate: Int,
        val avgHeartRate: Int,
        val minHeartRate: Int
    )

    // 解析16进制运动数据字符串
    fun parseSportRecord(hexString: String): SportRecord? {
        // Each pair of hex characters becomes one byte, so a full record needs 52 characters. A
        // non-hex pair throws NumberFormatException, and a record shorter than 26 bytes makes a
        // later read throw BufferUnderflowException.
        val bytes = hexString.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        val buffer = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN)

        // 解析一级字段
        val typeCode = buffer.get().toInt() and 0xFF
        // The record carries only the year offset from 2000, so 0x18 (24) gives 2024. Month, day
        // and time follow as plain unsigned bytes.
        val year = 2000 + (buffer.get().toInt() and 0xFF)
        val month = buffer.get().toInt() and 0xFF
        val day = buffer.get().toInt() and 0xFF
        val hour = buffer.get().toInt() and 0xFF
        val minute = buffer.get().toInt() and 0xFF
        val second = buffer.get().toInt() and 0xFF

        // 转换为毫秒时间戳
        val calendar = Calendar.getInstance().apply {
            set(year, month - 1, day, hour, minute, second)
            set(Calendar.MILLISECOND, 0)
        }
        // Calendar takes a zero-based month, hence month - 1 above. The fields are read in the
        // default time zone, and milliseconds are cleared so that equal inputs give equal
        // timestamps instead of carrying over the current time's milliseconds.
        val startTimeMillis = calendar.timeInMillis

        // 解析二级字段
        val durationSeconds = buffer.int
        // Like the duration just read, these are signed 32-bit big-endian ints, so bytes 00 00 0E
        // 10 give 3600.
        val distanceMeters = buffer.int
        val calories = buffer.int
        val steps = buffer.int
        // Heart rates are single bytes masked to 0..255, so values above 127 are not read as
        // negative.
        val maxHeartRate = buffer.get().toInt() and 0xFF
        val avgHeartRate = buffer.get().toInt() and 0xFF
        val minHeartRate = buffer.get().toInt() and 0xFF

        // 计算结束时间
        val endTimeMillis = startTimeMillis + durationSeconds * 1000L

        // With a duration of 3600 the end time is the start plus 3,600,000 ms. Multiplying by
        // 1000L keeps that product in Long, so long durations cannot overflow Int.
        return SportRecord(
            typeCode = typeCode,
            typeName = sportTypeMap[typeCode] ?: "",
            startTimeMillis = startTimeMillis,
            endTimeMillis = endTimeMillis,
            durationSeconds = durationSeconds,
            distanceMeters = distanceMeters,
            calories = calories,
            steps = steps,
            maxHeartRate = maxHeartRate,
            avgHeartRate = avgHeartRate,
            minHeartRate = minHeartRate
        )
    }
}
