/*
 * Looks up the user plugin service through the plugin manager and returns its user instance, or
 * null when no such service is found.
 */
package com.calverex.smart.personal.account.security.plug.proxy

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.sdk.api.IThingUser

import kotlin.jvm.JvmStatic

object UserProxy {
    @JvmStatic
    fun getUserInstance(): IThingUser? = PluginManager.service<IThingUserPlugin>(IThingUserPlugin::class.java)?.userInstance
}
