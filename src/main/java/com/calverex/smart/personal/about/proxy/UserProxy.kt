/*
 * Looks up the user plugin service and returns its user instance, or null when that service is not
 * available.
 */
package com.calverex.smart.personal.about.proxy

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.sdk.api.IThingUser

object UserProxy {
    @JvmStatic
    fun getUserInstance(): IThingUser? {
        val iThingUserPlugin = PluginManager.service(IThingUserPlugin::class.java)
        return iThingUserPlugin?.userInstance
    }
}
