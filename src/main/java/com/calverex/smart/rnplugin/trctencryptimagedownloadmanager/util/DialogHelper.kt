/*
 * Shows a storage-permission prompt on the current React activity and opens the system app-details
 * settings screen when the dialog reports button 1. showPermissionDialog formats the message with
 * the launcher app name and passes openAppSetting as the click handler. Both steps do nothing when
 * there is no current activity.
 */
package com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.util

import android.content.Intent
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import com.facebook.react.bridge.ReactApplicationContext
import com.calverex.smart.api.MicroContext
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.R
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.utils.DialogUtil

/**
 * @Description: 弹窗帮助类
 **/
class DialogHelper(private val reactContext: ReactApplicationContext) {
    private fun openAppSetting(which: Int) {
        // Any which value other than 1 leaves the dialog with no further effect.
        if (which == 1) {
            val currentActivity = reactContext.currentActivity
            if (currentActivity != null) {
                val intent = Intent()
                intent.action = ACTION_APPLICATION_DETAILS_SETTINGS
                // The package-scheme URI tells the settings action whose details page to open.
                var uri = Uri.fromParts("package", currentActivity.packageName, null)

                intent.data = uri
                currentActivity.startActivity(intent)
            }
        }
    }

    fun showPermissionDialog() {
        var content = CommonUtil.formatString(MicroContext.getApplication().resources.getString(R.string.pps_open_storage), MicroContext.getLauncherApplicationAgent().appName)
        var currentActivity = reactContext.currentActivity
        if (currentActivity != null) {
            DialogUtil.simpleSmartDialog(currentActivity, content, { _, which -> openAppSetting(which) })
        }
    }

}
