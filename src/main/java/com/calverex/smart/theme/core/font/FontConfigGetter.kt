package com.calverex.smart.theme.core.font

import com.calverex.smart.api.MicroContext

/** The theme's font: the system's (no name); a family's file is the asset under fonts/ that starts with its name. */
class FontConfigGetter : IFontConfigGetter {

    override fun getFontName(): String = ""

    override fun getFontPath(familyName: String): String? =
        MicroContext.getApplication().assets.list("fonts")
            ?.firstOrNull { it.startsWith(familyName, ignoreCase = true) }
            ?.let { "fonts/$it" }
}
