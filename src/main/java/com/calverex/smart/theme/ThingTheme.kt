/*
 * Acts as a single app-wide theme entry point: it implements six theme interfaces and answers each
 * call by forwarding to one private helper held for the object's lifetime, so callers never touch
 * the helpers directly. Background and main color tokens, font lookup, color math and shape flags,
 * light/dark mode switching and dimension lookup each go to their own helper. Alongside this it
 * keeps one process-wide boolean toggle, reachable through a current and a deprecated pair of
 * accessors that share the same field. It also serializes the current theme bean and the overall
 * size bean to JSON with fastjson.
 */
package com.calverex.smart.theme

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.serializer.NameFilter
import com.calverex.smart.theme.config.ThemeConfig
import com.calverex.smart.theme.config.bean.CornerSizeBean
import com.calverex.smart.theme.config.bean.IconFontSize
import com.calverex.smart.theme.config.bean.ImageSizeBean
import com.calverex.smart.theme.config.bean.SpaceSizeBean
import com.calverex.smart.theme.config.bean.TextSizeBean
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.theme.core.color.ColorBackgroundBlender
import com.calverex.smart.theme.core.color.ColorMainBlender
import com.calverex.smart.theme.core.color.ColorTextBlender
import com.calverex.smart.theme.core.color.IColorBackgroundBlender
import com.calverex.smart.theme.core.color.IColorMainBlender
import com.calverex.smart.theme.core.dimen.DimenConfigGetter
import com.calverex.smart.theme.core.dimen.IDimenConfigGetter
import com.calverex.smart.theme.core.extension.AppUiMode
import com.calverex.smart.theme.core.extension.IAppUiMode
import com.calverex.smart.theme.core.extension.IThemeToolBox
import com.calverex.smart.theme.core.extension.ThemeToolBox
import com.calverex.smart.theme.core.font.FontConfigGetter
import com.calverex.smart.theme.core.font.IFontConfigGetter
import java.util.Locale

@Keep
object ThingTheme :
    IColorBackgroundBlender,
    IColorMainBlender,
    IFontConfigGetter,
    IThemeToolBox,
    IAppUiMode,
    IDimenConfigGetter {

    /**
     * This is the only storage for the toggle; it starts false and changes only through
     * setDynamicToggle or the deprecated setDebug, and it is global to the process because
     * ThingTheme is an object.
     */
    private var mDynamicToggle = false

    /**
     * This property was originally developed for the debugging tools,
     * and later extended to support dynamic functions.
     * It is currently used not only by the debugging tools
     * but also for business scenarios such as home skin changes
     * and scanning preview.
     */
    @Deprecated(
        message = "This boolean flag was initially designed for the debug tool, and later evolved into a toggle for dynamic capabilities. Currently, besides being used by the debug tool, it is also utilized for business requirements such as homepage skin customization, IoT scan code preview, and other dynamic features. We recommend replacing it with mDynamicToggle, which offers more semantically appropriate naming.",
    )
    /**
     * There is no backing field here: the getter and setter read and write mDynamicToggle, so the
     * deprecated and current accessors can never disagree.
     */
    private var mDebug: Boolean
        get() = mDynamicToggle
        set(value) { mDynamicToggle = value }

    // Code for business compatibility
    @Deprecated(
        message = "It is recommended to use isDynamicToggleOn instead",
        replaceWith =
            ReplaceWith(
                expression = "isDynamicToggleOn()",
                imports = ["com.calverex.smart.theme.ThingTheme.isDynamicToggleOn"],
            ),
    )
    /**
     * It returns the same value as isDynamicToggleOn by going through the mDebug alias.
     */
    fun isDebug(): Boolean = mDebug

    fun isDynamicToggleOn(): Boolean = mDynamicToggle

    // Code for business compatibility
    @Deprecated(
        message = "It is recommended to use setDynamicToggle instead",
        replaceWith =
            ReplaceWith(
                expression = "setDynamicToggle(debug)",
                imports = ["com.calverex.smart.theme.ThingTheme.setDynamicToggle"],
            ),
    )
    /**
     * Calling setDebug(true) and then isDynamicToggleOn() yields true, because both paths write
     * the single mDynamicToggle field.
     */
    fun setDebug(debug: Boolean) { mDebug = debug }

    fun setDynamicToggle(on: Boolean) { mDynamicToggle = on }

    /**
     * It is created once when the object initializes and is shared by every caller, and it serves
     * all B-prefixed, Custom and GetCustom calls below.
     */
    private val colorBackgroundBlender = ColorBackgroundBlender()

    /**
     * The color resolves through the given context, so it follows that context's resource
     * configuration such as night-mode qualifiers, and an unknown id makes Resources throw
     * NotFoundException.
     */
    fun getColor(context: Context, @ColorRes resId: Int): Int {
        return ContextCompat.getColor(context, resId)
    }

    /**
     * It serves every M-prefixed call and CustomMRuleColor.
     */
    private val colorMainBlender = ColorMainBlender()

    private val fontConfigGetter = FontConfigGetter()

    /**
     * It handles the color arithmetic and the rectangular-shape queries.
     */
    private val themeToolBox = ThemeToolBox()

    /**
     * It handles all dark, normal and follow-system mode switching and queries.
     */
    private val appUiMode = AppUiMode()

    /**
     * Because it is referenced without parentheses, this is an existing singleton rather than a
     * new instance, so the getDimen overrides share its state with any other user of it.
     */
    private val dimenConfigGetter = DimenConfigGetter

    /**
     * The output reflects whatever ThemeConfig holds at call time, and it keeps fastjson's default
     * property names, unlike getSizeConfigJson.
     */
    fun getThemeConfigJson(): String = JSON.toJSONString(ThemeConfig.getCurrentThemeBean())

    /**
     * Unlike the overrides below, this overload is not part of IDimenConfigGetter; getDimension
     * returns pixels as a float, so a 16dp resource on a density-2.0 screen yields 32.0f.
     */
    fun getDimen(context: Context, @DimenRes resId: Int) =
        context.resources.getDimension(resId)

    /**
     * The enum-keyed and the name-keyed lookups both go to dimenConfigGetter, so they resolve
     * against the same configuration.
     */
    override fun getDimen(dimenType: DimenType) = dimenConfigGetter.getDimen(dimenType)

    override fun getDimen(dimenName: String) = dimenConfigGetter.getDimen(dimenName)

    /**
     * The map is returned just as the background blender produces it, with no wrapping here.
     */
    override fun AllCustomColorUseColorInt(): MutableMap<String, Int> =
        colorBackgroundBlender.AllCustomColorUseColorInt()

    override fun AllCustomColorUseColorTextBlender(): MutableMap<String, ColorTextBlender> =
        colorBackgroundBlender.AllCustomColorUseColorTextBlender()

    /**
     * Each B method and its _2 variant forwards unchanged to colorBackgroundBlender and returns a
     * ColorTextBlender; the matching getB methods further down return Int instead.
     */
    override fun B1(): ColorTextBlender = colorBackgroundBlender.B1()

    override fun B1_2(): ColorTextBlender = colorBackgroundBlender.B1_2()

    override fun B2(): ColorTextBlender = colorBackgroundBlender.B2()

    override fun B2_2(): ColorTextBlender = colorBackgroundBlender.B2_2()

    override fun B3(): ColorTextBlender = colorBackgroundBlender.B3()

    override fun B3_2(): ColorTextBlender = colorBackgroundBlender.B3_2()

    override fun B4(): ColorTextBlender = colorBackgroundBlender.B4()

    override fun B4_2(): ColorTextBlender = colorBackgroundBlender.B4_2()

    override fun B5(): ColorTextBlender = colorBackgroundBlender.B5()

    override fun B5_2(): ColorTextBlender = colorBackgroundBlender.B5_2()

    override fun B6(): ColorTextBlender = colorBackgroundBlender.B6()

    override fun B6_2(): ColorTextBlender = colorBackgroundBlender.B6_2()

    override fun CustomColor(color: Int): ColorTextBlender = colorBackgroundBlender.CustomColor(color)

    override fun CustomColorByKey(key: String): ColorTextBlender =
        colorBackgroundBlender.CustomColorByKey(key)

    /**
     * The default color passes through untouched, and what happens when the key is absent is
     * decided by the blender.
     */
    override fun CustomColorByKey(key: String, defaultColor: Int): ColorTextBlender =
        colorBackgroundBlender.CustomColorByKey(key, defaultColor)

    override fun GetCustomColorByKeyColor(key: String, defaultColor: Int): Int =
        colorBackgroundBlender.GetCustomColorByKeyColor(key, defaultColor)

    override fun GetCustomColorByKeyColor(key: String): Int =
        colorBackgroundBlender.GetCustomColorByKeyColor(key)

    /**
     * This goes to the main blender, not the background blender, even though it sits among the
     * Custom methods.
     */
    override fun CustomMRuleColor(color: Int): ColorTextBlender = colorMainBlender.CustomMRuleColor(color)

    /**
     * Every M method and its _1 and _2 variants forward unchanged to colorMainBlender.
     */
    override fun M1(): ColorTextBlender = colorMainBlender.M1()

    override fun M1_1(): ColorTextBlender = colorMainBlender.M1_1()

    override fun M1_2(): ColorTextBlender = colorMainBlender.M1_2()

    override fun M2(): ColorTextBlender = colorMainBlender.M2()

    override fun M2_1(): ColorTextBlender = colorMainBlender.M2_1()

    override fun M2_2(): ColorTextBlender = colorMainBlender.M2_2()

    override fun M3(): ColorTextBlender = colorMainBlender.M3()

    override fun M3_1(): ColorTextBlender = colorMainBlender.M3_1()

    override fun M3_2(): ColorTextBlender = colorMainBlender.M3_2()

    override fun M4(): ColorTextBlender = colorMainBlender.M4()

    override fun M4_1(): ColorTextBlender = colorMainBlender.M4_1()

    override fun M4_2(): ColorTextBlender = colorMainBlender.M4_2()

    override fun M5(): ColorTextBlender = colorMainBlender.M5()

    override fun M5_1(): ColorTextBlender = colorMainBlender.M5_1()

    override fun M5_2(): ColorTextBlender = colorMainBlender.M5_2()

    /**
     * These Int-returning counterparts also forward to colorBackgroundBlender.
     */
    override fun getB1(): Int = colorBackgroundBlender.getB1()

    override fun getB1_2(): Int = colorBackgroundBlender.getB1_2()

    override fun getB2(): Int = colorBackgroundBlender.getB2()

    override fun getB2_2(): Int = colorBackgroundBlender.getB2_2()

    override fun getB3(): Int = colorBackgroundBlender.getB3()

    override fun getB3_2(): Int = colorBackgroundBlender.getB3_2()

    override fun getB4(): Int = colorBackgroundBlender.getB4()

    override fun getB4_2(): Int = colorBackgroundBlender.getB4_2()

    override fun getB5(): Int = colorBackgroundBlender.getB5()

    override fun getB5_2(): Int = colorBackgroundBlender.getB5_2()

    override fun getB6(): Int = colorBackgroundBlender.getB6()

    override fun getB6_2(): Int = colorBackgroundBlender.getB6_2()

    /**
     * These Int-returning M counterparts forward to colorMainBlender.
     */
    override fun getM1(): Int = colorMainBlender.getM1()

    override fun getM1_1(): Int = colorMainBlender.getM1_1()

    override fun getM1_2(): Int = colorMainBlender.getM1_2()

    override fun getM2(): Int = colorMainBlender.getM2()

    override fun getM2_1(): Int = colorMainBlender.getM2_1()

    override fun getM2_2(): Int = colorMainBlender.getM2_2()

    override fun getM3(): Int = colorMainBlender.getM3()

    override fun getM3_1(): Int = colorMainBlender.getM3_1()

    override fun getM3_2(): Int = colorMainBlender.getM3_2()

    override fun getM4(): Int = colorMainBlender.getM4()

    override fun getM4_1(): Int = colorMainBlender.getM4_1()

    override fun getM4_2(): Int = colorMainBlender.getM4_2()

    override fun getM5(): Int = colorMainBlender.getM5()

    override fun getM5_1(): Int = colorMainBlender.getM5_1()

    override fun getM5_2(): Int = colorMainBlender.getM5_2()

    /**
     * The font name and path lookups are answered by fontConfigGetter.
     */
    override fun getFontName() = fontConfigGetter.getFontName()

    override fun getFontPath(familyName: String) = fontConfigGetter.getFontPath(familyName)

    /**
     * The color arithmetic below lives entirely in themeToolBox, so ThingTheme adds no clamping or
     * validation of colors or alpha.
     */
    override fun blendColor(colorA: Int, colorB: Int) = themeToolBox.blendColor(colorA, colorB)

    override fun colorWithAlpha(color: Int, alpha: Float) =
        themeToolBox.colorWithAlpha(color, alpha)

    override fun disableColor(color: Int) = themeToolBox.disableColor(color)

    override fun greyColor(color: Int) = themeToolBox.greyColor(color)

    override fun isDarkColor(colorRGB: Int) = themeToolBox.isDarkColor(colorRGB)

    override fun isLightColor(colorRGB: Int) = themeToolBox.isLightColor(colorRGB)

    /**
     * The shape flags also come from themeToolBox, not from the size configuration serialized
     * further down.
     */
    override fun isRectangularAlert() = themeToolBox.isRectangularAlert()

    override fun isRectangularButton() = themeToolBox.isRectangularButton()

    override fun isRectangularCard() = themeToolBox.isRectangularCard()

    override fun pressedColor(color: Int) = themeToolBox.pressedColor(color)

    /**
     * Mode changes are delegated to appUiMode, and this object keeps no copy of the current mode.
     */
    override fun disableFollowSystem() = appUiMode.disableFollowSystem()

    override fun enableDarkMode() = appUiMode.enableDarkMode()

    override fun enableFollowSystem() = appUiMode.enableFollowSystem()

    override fun enableNormalMode() = appUiMode.enableNormalMode()

    override fun getAppUiMode() = appUiMode.getAppUiMode()

    override fun isSupportDarkMode() = appUiMode.isSupportDarkMode()

    override fun isSupportFollowSystemMode() = appUiMode.isSupportFollowSystemMode()

    /**
     * You can choose to include the adjust prefix in the parameters and return the processed JSON, or return the original JSON
     */
    @JvmOverloads
    fun getSizeConfigJson(adjustCornerValueByType : Boolean = false) : String {

        // Property names of the size beans are written in upper case
        val nameFilter: NameFilter = object : NameFilter{
            // fastjson calls this once for each property it writes, passing in object the bean
            // that owns that property, so only properties declared directly on the five size bean
            // types get renamed.
            override fun process(`object`: Any?, name: String?, value: Any?): String {

                // For example, a property named textSize on a TextSizeBean is written with the key
                // TEXTSIZE.
                if (`object` is ImageSizeBean || `object` is SpaceSizeBean || `object` is CornerSizeBean || `object` is TextSizeBean || `object` is IconFontSize){
                    // A null name becomes an empty key instead of failing; uppercase uses the
                    // root locale, so keys are the same in every region.
                    return (name ?: "").uppercase(Locale.ROOT)
                }else{
                    // Properties of the enclosing overall bean and of any other type keep their
                    // names, and a null name becomes an empty key.
                    return name ?: ""
                }

            }
        }

        // Passing true serializes the adjusted bean, while false, which is also what Java's
        // no-argument overload from @JvmOverloads uses, serializes the unadjusted one; both go
        // through the same name filter.
        return JSON.toJSONString(if (adjustCornerValueByType) ThemeConfig.getAdjustedOverallSizeConfigBean() else ThemeConfig.getOverallSizeConfigBean(), nameFilter)
    }
}
