/*
 * Turns the icon font's glyph list into a map from glyph name to encoded unicode and shares it
 * through a lazily created singleton. It returns an empty map when the font bean or its glyph list
 * is null.
 */
package com.calverex.smart.space.container.ability.edit

import android.content.Context

import com.calverex.smart.space.container.ext.encode
import com.calverex.smart.space.container.iconfont.IconFontBean
import com.calverex.smart.space.container.iconfont.IconFontManager

import java.util.LinkedHashMap

class AbilityEditRepository {
    companion object {
        @Volatile
        private var instance: AbilityEditRepository? = null

        /**
         * Double-checked locking: the volatile field is read once without the lock and again
         * inside it, so concurrent first calls create only one instance.
         */
        fun getInstance(): AbilityEditRepository =
                instance ?: synchronized(this) {
                    instance ?: AbilityEditRepository().also { instance = it }
                }
    }

    fun getIconsMap(context: Context): Map<String, String> {
        val iconsKeyToSet = IconFontManager.getIconFontGlyphsBean(context) ?: return emptyMap()
        val glyphs: List<IconFontBean>? = iconsKeyToSet.glyphs

        if (glyphs == null) return emptyMap()

        // The LinkedHashMap keeps glyph order. A repeated name keeps the last glyph's unicode. The
        // capacity is at least 16, so 3 glyphs get capacity 16 and 40 glyphs get 40.
        return glyphs.asSequence().map {
            val encodedUnicode: String = it.unicode.encode()
            it.name to encodedUnicode
        }
                .toMap(LinkedHashMap(glyphs.size.coerceAtLeast(16)))
    }
}
