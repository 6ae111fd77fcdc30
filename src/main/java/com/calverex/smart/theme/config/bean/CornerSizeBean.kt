package com.calverex.smart.theme.config.bean

/** The theme's corner radii, in dp. */
class CornerSizeBean {
    var c3_1: Float = 0f
    var c3_2: Float = 0f
}
