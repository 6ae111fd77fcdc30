package com.calverex.smart.personal.setting.plug

import com.calverex.smart.api.router.UrlRouter

/** The router address of a settings page: the app's scheme and the page's route. */
object SettingRouterConstants {
    @JvmStatic
    fun getUri(path: String): String = UrlRouter.getScheme() + "://" + path
}
