package com.calverex.smart.messagepush.phonelib

import android.content.Context

/** Ends the phone's ringing or ongoing call. */
interface ICallSchemeReject {
    fun rejectCall(context: Context): Boolean
}
