package com.calverex.smart.home.theme

import android.content.res.ColorStateList
import android.view.View
import com.alibaba.fastjson.JSON
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * The home theme over the app theme: the tabs come from the app's `tab_config.json` (its
 * `tabList` names), and a device card ("device_card_s", "device_card_l") takes the theme's card
 * colour (B2) as its background's tint, in the light or dark variant the theme is in.
 */
@ThingService("com.calverex.smart.home.theme.api.AbsHomeThemeService")
class HomeThemeService : AbsHomeThemeService() {

    override val appConfigTab: List<String>? by lazy {
        try {
            MicroContext.getApplication().assets.open(TAB_CONFIG).bufferedReader().use { it.readText() }
                .let { JSON.parseObject(it)?.getJSONArray("tabList") }
                ?.mapNotNull { (it as? Map<*, *>)?.get("name") as? String }
        } catch (e: Exception) {
            null
        }
    }

    override fun applyTheme(view: View, key: String) {
        if (key != CARD_SMALL && key != CARD_LARGE) return
        view.backgroundTintList = ColorStateList.valueOf(ThingTheme.getB2())
    }

    private companion object {
        const val TAB_CONFIG = "tab_config.json"
        const val CARD_SMALL = "device_card_s"
        const val CARD_LARGE = "device_card_l"
    }
}
