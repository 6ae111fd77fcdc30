/*
 * Immutable setting with a switch flag, min and max bounds, and a unit string.
 */
package com.braderix.yripc.bean

internal data class Temperature(
    // 定时录像开关，0-位关，1-位开
    val `switch`: Int,
    val min: Int,
    val max: Int,
    val unit: String
)
