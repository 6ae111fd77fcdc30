package com.calverex.smart.theme.config.bean

/** The theme's spacings, in dp. */
class SpaceSizeBean {
    var p2: Float = 0f
    var p3: Float = 0f
    var p4: Float = 0f
    var p6: Float = 0f
    var p8: Float = 0f
}
