/*
 * Gathers basic device and app facts and launches activities by intent action. getDeviceInfo reads
 * the running app's version name, version code and label, keeping empty strings when a lookup
 * throws. It combines them with Build fields and a phone code from the SDK configuration.
 * startAction builds a new-task intent for an action and lets the caller adjust it through block.
 * It reports whether starting the intent threw.
 */
package com.braderix.yrnative.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Build
import com.braderix.manager.YRCXSDKConfigure

/**
 *
 * @Description: 系统工具
 */

object SystemToolUtil {

    /**
     * Looks up the running app's own package with no flags, returning null on any exception.
     */
    fun getPackageInfo2(context: Context): PackageInfo? {
        return try {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(
                    context.packageName,
                    0
                )
            } else {
                context.packageManager.getPackageInfo(
                    context.packageName,
                    0
                )
            }
        } catch (ignore: Exception) {
            null
        }
    }

    /**
     * 获取简单设备信息
     */
    fun getDeviceInfo(context: Context): Map<String, Any?> {
        var appVersionName = ""
        // If the package info is null, this becomes null and the map later stores the text "null"
        // through toString.
        var appVersionCode: Any? = ""
        var appName: Any? = ""
        try {
            appVersionName = getPackageInfo2(context)?.versionName ?: ""
            appVersionCode = getPackageInfo2(context)?.run {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // Uses longVersionCode from API 28 on, and the older int versionCode before
                    // that.
                    longVersionCode
                } else {
                    versionCode
                }
            }
            appName = context.applicationInfo
                .loadLabel(context.packageManager)
                .toString()
        } catch (ignore: Exception) {
        }
        // A linked map keeps the keys in the order listed.
        return linkedMapOf(
            "system_version" to Build.VERSION.SDK_INT,
            "phone_brand" to Build.BRAND,
            "phone_model" to Build.MODEL,
            "app_version" to appVersionName,
            "app_version_code" to appVersionCode.toString(),
            "app_name" to appName,
            "phone_code" to YRCXSDKConfigure.getPhoneCode2().orEmpty(),
            "phone_name" to Build.DEVICE,
        )
    }

    fun startAction(context: Context, action: String, block: (Intent) -> Unit): Boolean {
        // An empty action is refused before any intent is built.
        if (action.isEmpty()) {
            return false
        }
        try {
            // block runs after the new-task flag is assigned, so it can add extras or replace the
            // flags before the start.
            Intent(action).apply {
                this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                block(this)
                context.startActivity(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

}
