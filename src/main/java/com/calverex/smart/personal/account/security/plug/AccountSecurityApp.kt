/*
 * Routes the account and safety module's targets to screens. The log-off target first asks the
 * user instance for a domain keyed by "faq" and "logoff", then opens it through the web route.
 * Every other target is looked up in a fixed map of activity classes and started directly.
 */
package com.calverex.smart.personal.account.security.plug

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.calverex.smart.android.user.api.IQurryDomainCallback
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.personal.account.security.plug.AccountSecurityRouter.ACTIVITY_LOG_OFF
import com.calverex.smart.personal.account.security.plug.AccountSecurityRouter.ACTIVITY_MULTI_TERMINAL
import com.calverex.smart.personal.account.security.plug.AccountSecurityRouter.ACTIVITY_MULTI_TERMINAL_LOGOUT
import com.calverex.smart.personal.account.security.plug.AccountSecurityRouter.ACTIVITY_THING_WEB
import com.calverex.smart.personal.account.security.plug.activity.AccountSecurityActivity
import com.calverex.smart.personal.account.security.plug.activity.MultiTerminalLoginActivity
import com.calverex.smart.personal.account.security.plug.activity.MultiTerminalLogoutActivity
import com.calverex.smart.personal.cloud.project.proxy.UserProxy
import com.calverex.smart.thingmodule_annotation.ThingRouter

/**
 * These router names match the targets that route handles. ACTIVITY_LOG_OFF has no entry in
 * activityMap because its own when branch handles it.
 */
@ThingRouter(
    "account_and_safety",
    ACTIVITY_LOG_OFF,
    ACTIVITY_MULTI_TERMINAL,
    ACTIVITY_MULTI_TERMINAL_LOGOUT
    )
class AccountSecurityApp : ModuleApp() {
    override fun route(context: Context, target: String?, bundle: Bundle?, requestCode: Int) {
        when (target) {
            ACTIVITY_LOG_OFF -> {
                // The lookup is asynchronous. If getUserInstance returns null, nothing is queried
                // and no page opens.
                UserProxy.getUserInstance()?.queryDomainByBizCodeAndKey("faq", "logoff", object :
                    IQurryDomainCallback {
                    override fun onSuccess(domain: String) {
                        // Only a non-empty domain leads to navigation. The web page gets the
                        // domain as "Uri" and a single space as "Title".
                        if (!TextUtils.isEmpty(domain)) {
                            val bundle = Bundle()
                            bundle.putString("Uri", domain)
                            bundle.putString("Title", " ")
                            UrlRouter.execute(
                                UrlRouter.makeBuilder(
                                    context,
                                    ACTIVITY_THING_WEB,
                                    bundle
                                )
                            )
                        }
                    }

                    override fun onError(code: String, error: String) {
                    }
                })
            }
            else -> {
                // Targets missing from activityMap, null included, are ignored. The incoming
                // bundle is copied into the intent extras when it is present.
                activityMap[target]?.let { clz ->
                    val intent = Intent(context, clz)
                    if (bundle != null) {
                        intent.putExtras(bundle)
                    }
                    // A context that is not an Activity has no task of its own, so starting an
                    // activity from it needs FLAG_ACTIVITY_NEW_TASK.
                    if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                }
            }
        }
    }

    companion object {
        private val activityMap = mapOf(
            "account_and_safety" to AccountSecurityActivity::class.java,
            ACTIVITY_MULTI_TERMINAL to MultiTerminalLoginActivity::class.java,
            ACTIVITY_MULTI_TERMINAL_LOGOUT to MultiTerminalLogoutActivity::class.java,
        )
    }
}
