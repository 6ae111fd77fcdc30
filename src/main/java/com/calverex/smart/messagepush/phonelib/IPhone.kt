package com.calverex.smart.messagepush.phonelib

import android.app.Activity
import android.content.Context

/** The phone's calls for a band: their permissions, the app's settings page, the call watch. */
interface IPhone {
    fun isGranted(context: Context): Boolean

    fun openAppSettingPage(context: Activity)

    fun shouldReadCallShowRequestPermissionRationale(activity: Activity): Boolean

    fun startPhoneService(context: Context)
}
