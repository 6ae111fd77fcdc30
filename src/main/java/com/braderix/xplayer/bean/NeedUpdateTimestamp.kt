/*
 * Mutable flag, Int offset and Long value, defaulting to false and zero.
 */
package com.braderix.xplayer.bean

data class NeedUpdateTimestamp(
    var needUpdateTimestamp: Boolean = false,
    var timeOffset: Int = 0,
    var updateTimestamp: Long = 0L,
)
