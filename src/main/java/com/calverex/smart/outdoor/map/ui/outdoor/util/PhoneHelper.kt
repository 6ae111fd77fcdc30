/*
 * Checks the phone-related runtime permissions, opens this app's system settings page, and starts
 * call-state monitoring through OdPhoneService. The required set depends on the Android version.
 * API 31 and above checks READ_PHONE_STATE, ANSWER_PHONE_CALLS, READ_CONTACTS, READ_CALL_LOG and
 * CALL_PHONE. API 28 to 30 drops READ_PHONE_STATE, and older versions check only CALL_PHONE,
 * READ_CONTACTS and READ_CALL_LOG. isGranted and shouldReadCallShowRequestPermissionRationale
 * branch on the same version boundaries, so the two permission lists must be kept in step. A
 * single shared instance is reached through get().
 */
package com.calverex.smart.outdoor.map.ui.outdoor.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.calverex.smart.android.common.utils.L

class PhoneHelper private constructor() : IPhone {

    private val TAG = "PhoneHelper"

    companion object {
        /**
         * Created eagerly with the companion object; the private constructor keeps this as the
         * only instance.
         */
        private val util: PhoneHelper = PhoneHelper()

        fun get(): PhoneHelper {
            return util
        }
    }

    /**
     * Returns true only when every permission in the running API level's set is granted; the &&
     * chain stops at the first denied one.
     */
    override fun isGranted(context: Context): Boolean {
        L.i(TAG, "isGranted")
        // android 12(S=31) 需要READ_PHONE_STATE,ANSWER_PHONE_CALLS,READ_CONTACTS,READ_CALL_LOG,CALL_PHONE权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            L.i(TAG, "SDK_INT >= 31")
            // READ_PHONE_STATE counts as satisfied whenever PermissionsUtils.isPermissionExist
            // returns false, so on API 31 and above the result can be true without that grant.
            return ((!PermissionsUtils.isPermissionExist(Manifest.permission.READ_PHONE_STATE)
                || (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED))
                    && (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ANSWER_PHONE_CALLS
            ) == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_CALL_LOG
            ) == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CALL_PHONE
            ) == PackageManager.PERMISSION_GRANTED))
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {// 适配android 9(P=28)
            L.i(TAG, "SDK_INT >= 28")
            return ((ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ANSWER_PHONE_CALLS
            ) == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CALL_PHONE
            ) == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_CALL_LOG
            ) == PackageManager.PERMISSION_GRANTED))
        } else {
            L.i(TAG, "SDK_INT >= order")
            return ((ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CALL_PHONE
            ) == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_CALL_LOG
            ) == PackageManager.PERMISSION_GRANTED))
        }
    }

    /**
     * A missing package manager or package info returns quietly without opening anything.
     */
    override fun openAppSettingPage(context: Activity) {
        try {
            val pm = context.packageManager ?: return
            val packageInfo: PackageInfo? = pm.getPackageInfo(context.packageName, 0)
            packageInfo ?: return

            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // Builds a package:<name> URI, the form ACTION_APPLICATION_DETAILS_SETTINGS expects in
            // order to show this app's page.
            intent.data = Uri.fromParts("package", packageInfo.packageName, null)
            context.startActivity(intent)
        } catch (e: Exception) {
            // Any exception here, for example no activity handling the intent, is only printed, so
            // the caller gets no signal that nothing opened.
            e.printStackTrace()
        }
    }

    /**
     * Returns true only when every permission in the version's set would show a rationale, which
     * ActivityCompat reports after an earlier denial; a single permission that was never requested
     * or was denied permanently makes the whole result false.
     */
    override fun shouldReadCallShowRequestPermissionRationale(activity: Activity): Boolean {
        L.i(TAG, "shouldReadCallShowRequestPermissionRationale")
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (if (PermissionsUtils.isPermissionExist(Manifest.permission.READ_PHONE_STATE)) {
                ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.READ_PHONE_STATE
                )
            } else {
                // When isPermissionExist reports READ_PHONE_STATE absent, this term is true and
                // the other four permissions decide the result.
                true
            })
                    && ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.ANSWER_PHONE_CALLS
            )
                    && ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.READ_CALL_LOG
            )
                    && ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.READ_CONTACTS
            )
                    && ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.CALL_PHONE
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { // 适配android 9
            (ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.ANSWER_PHONE_CALLS
            )
                    && ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.CALL_PHONE
            )
                    && ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.READ_CALL_LOG
            )
                    && ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.READ_CONTACTS
            ))
        } else {
            (ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.CALL_PHONE
            )
                    && ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.READ_CALL_LOG
            )
                    && ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.READ_CONTACTS
            ))
        }
    }

    /**
     * Delegates to OdPhoneService, whose atomic flag makes repeated calls register the call-state
     * listener only once.
     */
    override fun startPhoneService(context: Context) {
        OdPhoneService.startService(context)
    }
}
