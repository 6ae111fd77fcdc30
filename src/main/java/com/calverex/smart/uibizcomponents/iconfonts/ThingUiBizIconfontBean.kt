package com.calverex.smart.uibizcomponents.iconfonts

/**
 * An iconfont's glyph list as its JSON beside the font (assets/iconfont/<style>.json) holds it: each glyph's name
 * and its character as a hex code point ("unicode": "e6a1").
 */
class ThingUiBizIconfontBean {
    var glyphs: List<ThingUiBizIconfontGlyph>? = null
}

class ThingUiBizIconfontGlyph {
    var name: String? = null
    var unicode: String? = null
}

/**
 * The character a glyph's hex code point names ("25cf" -> "●"); null when it is no hex number.
 */
fun String.encode(): String? = trim().toIntOrNull(16)?.let { String(Character.toChars(it)) }
