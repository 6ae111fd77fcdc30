/*
 * Resolves icon font glyph names to unicode strings and loads icon font typefaces from the
 * iconfont asset folder. The glyph list is parsed from a JSON asset on first use and kept in a
 * field, so later calls skip the asset read. Each Typeface is cached by its ttf name in a
 * concurrent map, so each font file is created only once per name after a successful load. getIcon
 * depends on getIconFontGlyphsBean to supply the list it searches.
 */
package com.calverex.smart.space.container.iconfont

import android.content.Context
import android.graphics.Typeface
import com.alibaba.fastjson.JSONReader
import com.alibaba.fastjson.TypeReference
import com.calverex.smart.space.container.ext.encode
import java.io.File
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.concurrent.ConcurrentHashMap

object IconFontManager {
    private const val ICON_FONT_FILE_NAME = "space_icon_font"
    private var iconFontGlyphsBean: IconFontGlyphsBean? = null
    /**
     * Only successfully created typefaces are stored here, keyed by the ttf name without its
     * extension.
     */
    private val typefaceCache = ConcurrentHashMap<String, Typeface>()

    /**
     * Get icon
     * @param context: Context, used for reading the glyph list from assets
     * @param key: Glyph name
     * @return Return icon
     */
    fun getIcon(context: Context, key: String?, ttfName: String = ICON_FONT_FILE_NAME):String? {
        // A null key falls back to the glyph named "space_cold". The first glyph with a matching
        // name wins, and the result is null when no glyph matches.
        return getIconFontGlyphsBean(context, ttfName)?.glyphs
            ?.firstOrNull { it.name == (key ?: "space_cold") } // 根据name查找
            ?.unicode?.encode()
    }

    /**
     * Retrieve collections of icons.
     */
    fun getIconFontGlyphsBean(context:Context, ttfName: String = ICON_FONT_FILE_NAME): IconFontGlyphsBean? {
        if (iconFontGlyphsBean==null){
            val assets = context.assets
            // Reads "iconfont/<ttfName>.json"; any exception from opening or parsing propagates to
            // the caller.
            assets.open("iconfont${File.separator}$ttfName.json").use { inputStream ->
                JSONReader(InputStreamReader(inputStream, StandardCharsets.UTF_8)).use {
                    iconFontGlyphsBean = it.readObject(object : TypeReference<IconFontGlyphsBean>() {})
                }
            }
        }
        return iconFontGlyphsBean
    }

    fun getTypeface(context: Context, ttfName: String = ICON_FONT_FILE_NAME): Typeface? {
        // A cache hit returns without touching the assets.
        typefaceCache[ttfName]?.let { return it }
        // A failed load is logged and returns null without being cached, so the next call tries
        // again.
        return try {
            Typeface.createFromAsset(context.assets, "iconfont${File.separator}$ttfName.ttf").also {
                typefaceCache[ttfName] = it
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
