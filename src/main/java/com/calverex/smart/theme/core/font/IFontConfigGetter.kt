/*
 * FontConfigGetter implements this; getFontPath is null when no asset matches.
 */
package com.calverex.smart.theme.core.font

/** The theme's font. */
interface IFontConfigGetter {
    fun getFontName(): String
    fun getFontPath(familyName: String): String?
}
