/*
 * Process-wide helper for the phone-call feature that checks the call-related runtime permissions
 * and whether to explain them, opens the app's system settings page, rejects an incoming call and
 * starts PhoneService. The single instance is reached through get(). The required permission set
 * depends on the API level in three tiers (31 and up, 28 to 30, below 28), and isGranted and the
 * rationale check use the same tiers. Call rejection is delegated to an implementation created on
 * first use.
 */
package com.calverex.smart.messagepush.phonelib

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.messagepush.service.phone.PhoneService
import com.calverex.smart.messagepush.utils.PermissionsUtils

/**
 * 电话辅助类
 */
class PhoneHelper private constructor() : ICallSchemeReject, IPhone {
    /**
     * Created on the first rejectCall, not when the singleton is built. Every later rejection
     * reuses the same instance.
     */
    private val iCallSchemeReject by lazy {
        iCallSchemeRejectDefault()
    }

    companion object {
        /**
         * Built once when the companion is initialised. The private constructor keeps this the
         * only instance.
         */
        private val util = PhoneHelper()
        fun get() = util
    }

    /**
     * Returns true only if every permission of the current API tier is granted. The checks are
     * joined with &&, so evaluation stops at the first missing one.
     */
    override fun isGranted(context: Context): Boolean {
        L.i("MessagePush_TAG", "isGranted")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            L.i("MessagePush_TAG", "SDK_INT >= 31")
            // From API 31, READ_PHONE_STATE is required only when
            // PermissionsUtils.isPermissionExist reports it. Otherwise that clause is true, and
            // only the other four permissions are checked.
            return (!PermissionsUtils.isPermissionExist(Manifest.permission.READ_PHONE_STATE)
                    || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            L.i("MessagePush_TAG", "SDK_INT >= 28")
            // From API 28 to 30, READ_PHONE_STATE is not checked, and these four permissions are
            // needed.
            return ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED

        } else {
            L.i("MessagePush_TAG", "SDK_INT >= order")
            // Below API 28, ANSWER_PHONE_CALLS is not checked, so three permissions suffice.
            return ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED
        }
    }


    override fun openAppSettingPage(context: Activity) {
        try {
            // A null package manager or null package info ends the call quietly, with no page
            // opened.
            val packageManager = context.packageManager ?: return
            val pi = packageManager.getPackageInfo(context.packageName, 0) ?: return
            // The package URI from Uri.fromParts points the settings screen at this app's own
            // details page.
            val appSettings =
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package",pi.packageName,null ))
            context.startActivity(appSettings)
        }catch (e : Exception){
            // Any failure, such as a missing package or no activity to handle the intent, is only
            // printed. The caller gets no signal.
            e.printStackTrace()
        }
    }


    override fun rejectCall(context: Context): Boolean {
        L.d("MessagePush_TAG", "rejectCall")
        // The delegate's result is passed back unchanged.
        return iCallSchemeReject.rejectCall(context)
    }

    /**
     * Returns true only if the rationale should be shown for every permission of the current tier,
     * using the same sets as isGranted. A single false clause makes the whole result false.
     */
    override fun shouldReadCallShowRequestPermissionRationale(activity: Activity): Boolean {
        L.i("MessagePush_TAG", "shouldReadCallShowRequestPermissionRationale")
        var isCanceledCallSchemeFlag = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // As in isGranted, READ_PHONE_STATE counts only when
            // PermissionsUtils.isPermissionExist reports it.
            isCanceledCallSchemeFlag =
                (!PermissionsUtils.isPermissionExist(Manifest.permission.READ_PHONE_STATE) || ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.READ_PHONE_STATE
                )) && ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.ANSWER_PHONE_CALLS
                ) && ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.READ_CALL_LOG
                ) && ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.READ_CONTACTS
                ) && ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.CALL_PHONE
                )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            isCanceledCallSchemeFlag = ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.ANSWER_PHONE_CALLS
            ) && ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.CALL_PHONE
            ) && ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.READ_CALL_LOG
            ) && ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.READ_CONTACTS
            )
        } else {
            isCanceledCallSchemeFlag = ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.CALL_PHONE
            ) && ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.READ_CALL_LOG
            ) && ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.READ_CONTACTS
            )
        }
        return isCanceledCallSchemeFlag
    }

    override fun startPhoneService(context: Context) {

        // Starting is delegated entirely to PhoneService. This method itself checks no permission.
        PhoneService.startService(context);
    }

}
