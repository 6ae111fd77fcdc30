/*
 * Sets a drawable's alpha by style code, taking the alpha from the current home theme, else the
 * current tab, else fully opaque.
 */
package com.calverex.smart.home.theme.api.transformer

import android.graphics.drawable.Drawable
import com.calverex.smart.home.theme.api.DrawableTransformer
import com.calverex.smart.home.theme.api.HomeTheme
import com.calverex.smart.home.theme.api.ThemeDataHolder
import kotlin.math.roundToInt

class AlphaTransformer(private val dataHolder: ThemeDataHolder) : DrawableTransformer {
    override fun transform(
        theme: HomeTheme?,
        style: Int,
        dark: Boolean,
        data: Drawable?
    ): Drawable? {
        val tabAlpha = dataHolder.getTabAlpha(dataHolder.currentTab ?: "")
        // The theme's alpha wins over the tab's, and 1f is the last fallback; for example, alpha
        // 0.5 gives (0.5 * 255).roundToInt() = 128.
        val alpha =
            if (dataHolder.getHomeTheme() != null) dataHolder.getHomeTheme()!!.alpha else if (tabAlpha != null) tabAlpha else 1f

        var drawable: Drawable? = data?.mutate() ?: data
        // Style 2 always applies the alpha, and style 3 applies it only in light mode; dark style
        // 3 and any other style reset to opaque 255.
        when (style) {
            2 -> drawable?.alpha = (alpha * 255).roundToInt()
            3 -> {
                if (dark) {
                    drawable?.alpha = 255
                } else {
                    drawable?.alpha = (alpha * 255).roundToInt()
                }
            }

            else -> drawable?.alpha = 255
        }

        return drawable
    }
}
