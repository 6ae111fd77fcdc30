/*
 * Implements the personal account info service by routing to personal_info, the target that
 * PersonalAccountInfoApp is annotated to receive. It passes no bundle or request code of its own.
 */
package com.calverex.smart.personal.account.info.plug

import android.content.Context

import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.personal.account.info.plug.api.IPlugPersonalAccountInfoService
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * The service interface is named here by its full class name as a string, so moving or renaming
 * that interface means updating this string.
 */
@ThingService("com.calverex.smart.personal.account.info.plug.api.IPlugPersonalAccountInfoService")
class PersonalAccountInfoPlugServiceImpl : IPlugPersonalAccountInfoService() {
    override fun gotoPersonalAccountInfo(context: Context) {
        UrlRouter.execute(
            UrlRouter.makeBuilder(
                context,
                PersonalAccountInfoRouter.ACTIVITY_PERSONAL_INFO
            )
        )
    }
}
