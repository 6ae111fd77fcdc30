/*
 * Routes personal_info requests. Temporary users are sent to the login plugin's complete-info
 * screen. When requestCode is Activity.RESULT_OK, users without a mobile number or email may be
 * sent to account_and_safety instead. Otherwise the target is looked up in activityMap and its
 * activity is started. The login plugin is found by class name through the service manager, and
 * both helpers fall back to doing nothing or to false when it is absent.
 */
package com.calverex.smart.personal.account.info.plug

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.login.plug.api.AbsLoginPlugService
import com.calverex.smart.login.plug.api.IPlugLoginApi
import com.calverex.smart.personal.account.info.plug.activity.PersonalInfoActivity
import com.calverex.smart.personal.account.info.plug.proxy.UserProxy
import com.calverex.smart.thingmodule_annotation.ThingRouter

/**
 * @description Personal info activity app, receives the `personal_info` route
 */
@ThingRouter(PersonalAccountInfoRouter.ACTIVITY_PERSONAL_INFO)
class PersonalAccountInfoApp : ModuleApp() {

    override fun route(
        context: Context,
        target: String?,
        bundle: Bundle?,
        requestCode: Int,
    ) {
        if (target == PersonalAccountInfoRouter.ACTIVITY_PERSONAL_INFO) {
            // Only requestCode 1 lets a temporary user past this check. For example, a temporary
            // user routed with requestCode 0 or -1 is sent to the complete-info screen.
            if (isTemporaryUser() && requestCode != 1) {
                gotoCompleteUserInfoViewController(context)
                return
            }
            // Activity.RESULT_OK is -1, so this branch runs only when the caller passes -1 as
            // requestCode.
            if (requestCode == Activity.RESULT_OK) {
                val userInstance = UserProxy.getUserInstance()
                val user = userInstance?.user
                if (user != null) {
                    val regFrom = user.regFrom
                    val mobile = user.mobile
                    val email = user.email
                    // Example: a user with no mobile number, no email and regFrom 2 goes to
                    // account_and_safety. The same user with regFrom 0 or 1 falls through and
                    // opens the personal info activity.
                    if (TextUtils.isEmpty(mobile)
                        && TextUtils.isEmpty(email)
                        && regFrom != 0
                        && regFrom != 1
                    ) {
                        UrlRouter.execute(
                            UrlRouter.makeBuilder(
                                context,
                                PersonalAccountInfoRouter.ACTIVITY_ACCOUNT_AND_SAFETY
                            )
                        )
                        return
                    }
                }
            }
        }

        // A target with no entry in activityMap, including null, ends the route without starting
        // anything.
        val activityCls: Class<out Activity>? = activityMap[target]
        activityCls ?: return
        val intent = Intent(context, activityCls)
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    private fun gotoCompleteUserInfoViewController(
        context: Context,
    ) {
        (MicroContext.getServiceManager().findServiceByInterface<IPlugLoginApi?>(
            AbsLoginPlugService::class.java.name
        ) as? AbsLoginPlugService)?.gotoCompleteUserInfoViewController(context)
    }

    /**
     * Returns false when the login service is missing or is not an AbsLoginPlugService.
     */
    private fun isTemporaryUser() =
        (MicroContext.getServiceManager().findServiceByInterface<IPlugLoginApi?>(
            AbsLoginPlugService::class.java.name
        ) as? AbsLoginPlugService)?.isTemporaryUser() ?: false

    companion object {
        private val activityMap: Map<String, Class<out Activity>> = mapOf(
            Pair(
                PersonalAccountInfoRouter.ACTIVITY_PERSONAL_INFO,
                PersonalInfoActivity::class.java
            )
        )
    }
}
