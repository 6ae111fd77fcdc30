package com.mivizo.quickui.utils

import android.content.Context
import android.graphics.Typeface

object FontUtil {

    /**
     * Loads the font at [path] in the app's assets, e.g. "fonts/Avenir.ttc"; a font that is
     * missing or can't be read gives [Typeface.DEFAULT].
     */
    fun loadTypeface(context: Context, path: String): Typeface = try {
        Typeface.createFromAsset(context.assets, path)
    } catch (e: Exception) {
        Typeface.DEFAULT
    }
}
