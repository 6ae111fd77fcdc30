package com.mivizo.base.utils

import android.content.Context
import java.util.Locale

object LanguageUtil {

    /**
     * The first locale of [context]'s configuration, which is the language the app shows; the
     * JVM default when the configuration has none.
     */
    fun getLocal(context: Context): Locale {
        val locales = context.resources.configuration.locales
        return if (locales.isEmpty) Locale.getDefault() else locales[0]
    }
}
