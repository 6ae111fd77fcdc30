/*
 * Deprecated home security entry point keyed by home id. It reports entrance and alarm checks
 * through optional listeners, and tells whether a message data map is a security alarm. It also
 * opens the security screen or the SOS screen from a Context.
 */
package com.calverex.smart.homepage.security.api

import android.content.Context

import com.calverex.smart.homearmed.protection.api.listener.OnAlarmStatusListener
import com.calverex.smart.homearmed.protection.api.listener.OnResultCallbackListener

@Deprecated(
    message = "This file has been deprecated. " +
            "Please use the latest business logic code for modifications to business logic or " +
            "for SAAS/KA customization."
)

interface SecurityApi {

    fun checkHomeSecurityEntrance(homeId: Long, listener: OnResultCallbackListener?)

    fun checkHomeSecurityAlarm(homeId: Long, listener: OnAlarmStatusListener?)

    fun isHomeSecurityAlarmMessage(homeId: Long, data: Map<String, Any>): Boolean

    fun gotoHomeSecuritySos(context: Context)

    fun gotoHomeSecurity(context: Context)

}
