/*
 * Declares the home security contract a MicroService implementation provides. It checks a home's
 * alarm or entrance state, opens the security and SOS screens, and tells whether a data map is an
 * alarm message.
 */
package com.calverex.smart.homearmed.protection.api

import android.content.Context
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.homearmed.protection.api.listener.OnAlarmStatusListener
import com.calverex.smart.homearmed.protection.api.listener.OnResultCallbackListener

/**
 * Both homeId checks report through listener objects rather than return values; only
 * isHomeSecurityAlarmMessage answers directly.
 */
abstract class AbsHomeSecurityService : MicroService() {
    @Deprecated("internal deal，merge to checkHomeSecurityEntrance")
    abstract fun checkHomeSecurityAlarm(
        homeId: Long,
        listener: OnAlarmStatusListener
    )


    /**
     * Check Security Entrance
     */
    abstract fun checkHomeSecurityEntrance(
        homeId: Long,
        listener: OnResultCallbackListener
    )

    /**
     * Navigate to Home Security Main Screen
     */
    abstract fun gotoHomeSecurity(context: Context)

    /**
     * Navigate to Sos Screen
     */
    abstract fun gotoHomeSecuritySos(context: Context)

    /**
     * Check whether is alarm message.
     */
    abstract fun isHomeSecurityAlarmMessage(
        homeId: Long,
        data: Map<String, Any>
    ): Boolean
}
