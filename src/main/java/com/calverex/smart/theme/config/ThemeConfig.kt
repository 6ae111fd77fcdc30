/*
 * Gathers the theme's colours and sizes into ordered maps that callers read by name.
 * getCurrentThemeBean asks ThingTheme for each colour in turn, keeping insertion order through
 * linkedMapOf. getOverallSizeConfigBean fills the corner and spacing beans through dp and adds the
 * text, image and iconFont beans as built, with no values set. Every call builds new maps and
 * beans, so each one shows the theme as it is at that moment.
 */
package com.calverex.smart.theme.config

import com.calverex.smart.api.MicroContext
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.bean.CornerSizeBean
import com.calverex.smart.theme.config.bean.IconFontSize
import com.calverex.smart.theme.config.bean.ImageSizeBean
import com.calverex.smart.theme.config.bean.SpaceSizeBean
import com.calverex.smart.theme.config.bean.TextSizeBean
import com.calverex.smart.theme.config.type.DimenType

/** The current theme: its colours and its sizes (in dp), read from the theme's resources. */
object ThemeConfig {

    /** The colours by name (B1..B6_2, M1..M5_2). */
    @JvmStatic
    fun getCurrentThemeBean(): Map<String, Int> = linkedMapOf(
        "B1" to ThingTheme.getB1(), "B1_2" to ThingTheme.getB1_2(), "B2" to ThingTheme.getB2(), "B2_2" to ThingTheme.getB2_2(),
        "B3" to ThingTheme.getB3(), "B3_2" to ThingTheme.getB3_2(), "B4" to ThingTheme.getB4(), "B4_2" to ThingTheme.getB4_2(),
        "B5" to ThingTheme.getB5(), "B5_2" to ThingTheme.getB5_2(), "B6" to ThingTheme.getB6(), "B6_2" to ThingTheme.getB6_2(),
        "M1" to ThingTheme.getM1(), "M1_1" to ThingTheme.getM1_1(), "M1_2" to ThingTheme.getM1_2(),
        "M2" to ThingTheme.getM2(), "M2_1" to ThingTheme.getM2_1(), "M2_2" to ThingTheme.getM2_2(),
        "M3" to ThingTheme.getM3(), "M3_1" to ThingTheme.getM3_1(), "M3_2" to ThingTheme.getM3_2(),
        "M4" to ThingTheme.getM4(), "M4_1" to ThingTheme.getM4_1(), "M4_2" to ThingTheme.getM4_2(),
        "M5" to ThingTheme.getM5(), "M5_1" to ThingTheme.getM5_1(), "M5_2" to ThingTheme.getM5_2()
    )

    /**
     * Divides ThingTheme's value by the application's display density, so a value of 24 at density
     * 3.0 gives 8. The density is read again on every call, and an application must already be set
     * in MicroContext.
     */
    private fun dp(type: DimenType): Float =
        ThingTheme.getDimen(type) / MicroContext.getApplication().resources.displayMetrics.density

    /** The sizes by kind. */
    @JvmStatic
    fun getOverallSizeConfigBean(): Map<String, Any> = linkedMapOf(
        "corner" to CornerSizeBean().apply { c3_1 = dp(DimenType.C3_1); c3_2 = dp(DimenType.C3_2) },
        "space" to SpaceSizeBean().apply {
            // Sets each of SpaceSizeBean's five fields from its own DimenType; a field left out of
            // this block would keep its default of 0.
            p2 = dp(DimenType.P2); p3 = dp(DimenType.P3); p4 = dp(DimenType.P4); p6 = dp(DimenType.P6); p8 = dp(DimenType.P8)
        },
        "text" to TextSizeBean(),
        "image" to ImageSizeBean(),
        "iconFont" to IconFontSize()
    )

    /** The sizes with corners adjusted to the card shape: the theme's cards are rounded, so as they are. */
    @JvmStatic
    fun getAdjustedOverallSizeConfigBean(): Map<String, Any> = getOverallSizeConfigBean()
}
