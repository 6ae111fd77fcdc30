package com.calverex.smart.home.theme.api

import android.view.View
import com.calverex.smart.api.service.MicroService

/** The home's theme: the app's tab list and the look of the home's themed parts. */
abstract class AbsHomeThemeService : MicroService() {

    /** The names of the app's tabs as its tab config lists them (e.g. "thing_diy_room"); null when it has none. */
    abstract val appConfigTab: List<String>?

    /** Dresses [view] in the current theme's look for the part [key] names ("device_card_s", "device_card_l"). */
    abstract fun applyTheme(view: View, key: String)
}
