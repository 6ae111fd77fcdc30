/*
 * Looks up the user plugin service through PluginManager and returns its user instance, or null
 * when no plugin is returned.
 */
package com.calverex.smart.personal.cloud.project.proxy

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.sdk.api.IThingUser
import kotlin.jvm.JvmStatic

object UserProxy {
    @JvmStatic
    fun getUserInstance(): IThingUser? {
        val userPlugin: IThingUserPlugin? = PluginManager.service(IThingUserPlugin::class.java)
        return userPlugin?.userInstance
    }
}
