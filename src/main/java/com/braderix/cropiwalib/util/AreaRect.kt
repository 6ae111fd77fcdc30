package com.braderix.cropiwalib.util

/** A selected area as grid positions (left/top/right/bottom may be fractional). */
class AreaRect {
    @JvmField var left: Float = 0f
    @JvmField var top: Float = 0f
    @JvmField var right: Float = 0f
    @JvmField var bottom: Float = 0f

    override fun toString(): String = "AreaRect(left=$left, top=$top, right=$right, bottom=$bottom)"
}
