package com.calverex.smart.panel.common.guide

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.api.router.UrlRouter

/** Opens a guide's link: a web page in the app's browser, a mini-app by its url; answers whether it went. */
object Navigator {

    fun navigateToWeb(activity: Activity, url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val bundle = Bundle()
        bundle.putString("Uri", url)
        return UrlRouter.execute(UrlRouter.makeBuilder(activity, "thingweb", bundle))
    }

    fun navigateToMiniApp(activity: Activity, url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val bundle = Bundle()
        bundle.putString("url", url)
        return UrlRouter.execute(UrlRouter.makeBuilder(activity, "miniApp", bundle))
    }
}
