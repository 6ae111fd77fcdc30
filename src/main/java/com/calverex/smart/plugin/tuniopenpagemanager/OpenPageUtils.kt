/*
 * Converts loosely typed maps into Android Bundles or Intent extras, and opens the app's
 * notification settings screen. mapToBundle and mapToIntent walk each entry and choose a typed put
 * call from the value's runtime type, with bundleOf as the fallback for any other type. If that
 * fallback throws, only that entry is skipped; any other exception ends the loop and returns
 * whatever was filled so far. openAppNotificationSetting picks an intent by API level and retries
 * with the app details screen if the launch throws, so the result arrives in the activity's
 * onActivityResult under the given requestCode.
 */
package com.calverex.smart.plugin.tuniopenpagemanager

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.core.os.bundleOf
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext

class OpenPageUtils {
    companion object{
        /**
         * Page identifier strings; the suffixed ones are built from SETTINGS, so SETTINGS_WIFI
         * reads "Settings-WiFi".
         */
        const val SETTINGS = "Settings"
        const val APP_SETTINGS = "App_Settings"
        const val SETTINGS_WIRELESS = "${SETTINGS}-Wireless"
        const val SETTINGS_BLUETOOTH = "${SETTINGS}-Bluetooth"
        const val SETTINGS_WIFI = "${SETTINGS}-WiFi"
        const val SETTINGS_LOCATION = "${SETTINGS}-Location"
        const val SETTINGS_IGNORE_BATTERY_OPTIMIZATION = "${SETTINGS}-Ignore-Battery-Optimization"

        const val APP_SETTINGS_NOTIFICATION = "App-Settings-Notification"
        const val APP_SETTINGS_PERMISSION = "App-Settings-Permission"
        const val APP_IGNORE_BATTERY_OPTIMIZATION = "App-Settings-Ignore-Battery-Optimization"

        @JvmStatic
        fun mapToBundle(map: Map<String, Any>?, uniContext: TUNIContext?): Bundle {
            // A null map yields an empty Bundle, never null, unlike mapToIntent.
            if (map == null) {
                return Bundle()
            }
            var bundle = Bundle()
            try {
                // For the MiniAppWeb channel, the context's extra bundle is nested under
                // mini_app_bundle before the entries are copied, so a map key with that same name
                // would replace it.
                if (uniContext?.channel == TUNIChannelType.MiniAppWeb) {
                    bundle.putBundle("mini_app_bundle",uniContext?.extraBundle)
                }
                for (entry in map) {
                    val key = entry.key
                    val value = entry.value
                    // Branch order matters: Int, Long, Float and Double keep their exact type, and
                    // only other Number types such as Short or Byte reach the Number branch, where
                    // they are widened to Double.
                    when (value) {
                        is Boolean -> {
                            bundle.putBoolean(key, value)
                        }
                        is Int -> {
                            bundle.putInt(key, value)
                        }
                        is Long -> {
                            bundle.putLong(key, value)
                        }
                        is Float -> {
                            bundle.putFloat(key, value)
                        }
                        is Double -> {
                            bundle.putDouble(key, value)
                        }
                        is String -> {
                            bundle.putString(key, value)
                        }
                        is Number -> {
                            bundle.putDouble(key, value.toDouble())
                        }
                        else -> {
                            try {
                                // bundleOf throws IllegalArgumentException for value types a
                                // Bundle cannot hold, and this inner catch drops only the current
                                // entry.
                                bundle.putAll(bundleOf(key to value))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return bundle
        }

        @JvmStatic
        fun mapToIntent(map: Map<String, Any>?): Intent? {
            // A null map gives a null Intent rather than an empty one.
            if (map == null) {
                return null
            }
            // Only extras are filled in; the Intent has no action or component, so the caller must
            // set a target before starting it.
            var intent = Intent()
            try {
                for (entry in map) {
                    val key = entry.key
                    val value = entry.value
                    when (value) {
                        is Boolean -> {
                            intent.putExtra(key, value)
                        }
                        is Int -> {
                            intent.putExtra(key, value)
                        }
                        is Long -> {
                            intent.putExtra(key, value)
                        }
                        is Float -> {
                            intent.putExtra(key, value)
                        }
                        is Double -> {
                            intent.putExtra(key, value)
                        }
                        is String -> {
                            intent.putExtra(key, value)
                        }
                        is Number -> {
                            intent.putExtra(key, value.toDouble())
                        }
                        else -> {
                            try {
                                // putExtras merges the one-entry bundle into the intent's existing
                                // extras.
                                intent.putExtras(bundleOf(key to value))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return intent
        }

        @JvmStatic
        fun openAppNotificationSetting(context: Activity, requestCode: Int) {
            try {
                val intent = Intent()
                // API 26 and above use the public constant and EXTRA_APP_PACKAGE; older releases
                // set the action by its string value and pass app_package and app_uid extras.
                if (Build.VERSION.SDK_INT >= 26) {
                    // android 8.0以上，可以直接跳转接收消息设置界面
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                } else {
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra("app_package", context.packageName)
                    intent.putExtra("app_uid", context.applicationInfo.uid)
                }
                // If no activity handles the intent, startActivityForResult throws
                // ActivityNotFoundException and control moves to the fallback below.
                context.startActivityForResult(intent, requestCode)
            } catch (e: Exception) {
                val intent = Intent()
                // The fallback opens the app's details page through a package: URI. This second
                // launch has no catch of its own, so an exception from it reaches the caller.
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.data = Uri.parse("package:" + context.packageName)
                context.startActivityForResult(intent, requestCode)
                e.printStackTrace()
            }
        }
    }

}
