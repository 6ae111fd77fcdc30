/*
 * Holds an hour, minute and second and converts between them and a Float count of minutes, clamped
 * to one day.
 */
package com.braderix.xplayer.widget.timelineview

/**
 * 时间坐标转换数据类
 */
data class TimelineTime(
    val hour: Int,
    val minute: Int,
    val second: Int
) {
    companion object {
        /**
         * 将累计分钟数转换为时间
         * @param totalMinutes 累计分钟数
         */
        fun fromTotalMinutes(totalMinutes: Float): TimelineTime {
            // Input is clamped to 0 through 1440 minutes first, so 1440 gives 24:00:00 and
            // negatives give 0:00:00.
            val clampedTime = totalMinutes.coerceIn(0f, 24 * 60f)

            val hour = (clampedTime / 60).toInt().coerceIn(0, 24)
            val minute = (clampedTime % 60).toInt().coerceIn(0, 59)
            // Seconds come from the leftover fraction, truncated: 90.5 gives hour 1, minute 30,
            // second 30.
            val second = ((clampedTime - (hour * 60 + minute)) * 60).toInt().coerceIn(0, 59)

            return TimelineTime(hour, minute, second)
        }

        fun toTotalSeconds(totalMinutes: Float): Int {
            val clampedTime = totalMinutes.coerceIn(0f, 24 * 60f)
            
            val hour = (clampedTime / 60).toInt().coerceIn(0, 24)
            val minute = (clampedTime % 60).toInt().coerceIn(0, 59)
            val second = ((clampedTime - (hour * 60 + minute)) * 60).toInt().coerceIn(0, 59)
            
            return hour * 3600 + minute * 60 + second
        }
    }

    fun toTotalMinutes(): Float {
        return hour * 60 + minute + second / 60f
    }

}
