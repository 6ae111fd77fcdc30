package com.calverex.smart.space.container.iconfont

import androidx.annotation.Keep

/**
 * Holds the glyph list read from an icon font's JSON asset.
 */
@Keep
data class IconFontGlyphsBean(
    val glyphs: List<IconFontBean>,
)
