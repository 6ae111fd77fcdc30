/*
 * Implements the account security service by sending the user to the "account_and_safety" route.
 * The ThingService annotation registers the class under the given key.
 */
package com.calverex.smart.personal.account.security.plug.impl

import android.content.Context
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.personal.account.security.plug.api.IPlugPersonalAccountSecurityService
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.calverex.smart.personal.account.plug.api.IPlugPersonalAccountService")
class AccountSecurityPlugServiceImpl : IPlugPersonalAccountSecurityService() {
    override fun gotoAccountSecurity(context: Context) {
        // Builds a route request from the caller's context and passes it straight to the router.
        // No result is returned or checked.
        UrlRouter.execute(UrlRouter.makeBuilder(context, "account_and_safety"))
    }
}
