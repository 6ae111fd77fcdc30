package com.calverex.smart.personal.account.info.plug

import com.calverex.smart.api.router.UrlRouter

/** The router address of a page: the app's scheme and the page's route. */
object RouterConstants {
    @JvmStatic
    fun getUri(path: String): String = UrlRouter.getScheme() + "://" + path
}
