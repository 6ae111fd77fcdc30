package com.calverex.smart.space.container.iconfont

import androidx.annotation.Keep

/**
 * One glyph entry, pairing the name used for lookup with its unicode string.
 */
@Keep
data class IconFontBean(
    val name: String,
    val unicode: String,
)
