/*
 * Looks up the user plugin service and returns its user instance, or null when no such service is
 * found.
 */
package com.calverex.smart.personal.account.info.plug.proxy

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.sdk.api.IThingUser

internal object UserProxy {
    @JvmStatic
    fun getUserInstance(): IThingUser? =
        PluginManager.service(IThingUserPlugin::class.java)?.userInstance
}
