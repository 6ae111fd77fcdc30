/*
 * Looks up the IThingUserPlugin service through PluginManager and returns its userInstance, or
 * null when the service is absent.
 */
package com.calverex.smart.personal.proxy

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.sdk.api.IThingUser

/**
 * Get user instance
 */
object UserProxy {

    @JvmStatic
    fun getUserInstance(): IThingUser? {
        val plugin = PluginManager.service(IThingUserPlugin::class.java)
        return plugin?.userInstance
    }

}
