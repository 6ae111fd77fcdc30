package com.calverex.smart.personal.setting.plug.proxy

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.sdk.api.IThingUser

/** The signed-in user as the SDK's user plugin hands it out (null without the plugin). */
object UserProxy {

    @JvmStatic
    fun getUserInstance(): IThingUser? = PluginManager.service(IThingUserPlugin::class.java)?.userInstance
}
