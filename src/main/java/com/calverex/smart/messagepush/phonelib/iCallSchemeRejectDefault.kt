package com.calverex.smart.messagepush.phonelib

import android.content.Context
import android.os.Build
import android.telecom.TelecomManager

/** Ends the call through the system's telecom service (Android 9 and later, with the answer-calls permission); false otherwise. */
class iCallSchemeRejectDefault : ICallSchemeReject {
    @Suppress("DEPRECATION")
    override fun rejectCall(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false
        val telecom = context.getSystemService(Context.TELECOM_SERVICE) as? TelecomManager ?: return false
        return try {
            telecom.endCall()
        } catch (e: SecurityException) {
            false
        }
    }
}
