/*
 * Keeps one process-wide reference to the home FragmentActivity, plus helpers that read resources
 * from the application or from that activity, and BLE-aware device online checks.
 * injectMainActivity must run before any getHome* call; otherwise check throws
 * IllegalStateException. The reference is reset when the injected activity is destroyed.
 */
package com.calverex.smart.homepage

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.BoolRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.getResBool
import com.calverex.smart.common.ktx.getResDimen
import com.calverex.smart.common.ktx.getResString
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * Set only by injectMainActivity and reset to null by the observer it registers.
 */
private var homeActivity: FragmentActivity? = null

private fun checkHomeActivity() {
    check(homeActivity != null) { "activity is null" }
}

fun Context.getActivity(): Activity? {
    return resolveActivity()
}

fun DeviceBean.isBleXDeviceWithStatus(status: Int): Boolean {
    // The meta value is compared by equality with an Int, so a value stored as Long 1L does not
    // match status 1.
    return meta?.get("ext_module_in") == status
}

fun DeviceBean.isBleXDevice(): Boolean {
    return meta?.get("ext_module_in") != null
}

/**
 * Non-BLE devices report isOnline. BLE, mesh or beacon devices with ext_module_in equal to 1 also
 * report isOnline. Otherwise, Wi-Fi-capable ones report isCloudOnline when isBlueMeshWifi, else
 * isOnline. Any remaining BLE device is treated as online.
 */
fun DeviceBean.isDeviceOnline(): Boolean {
    if (isBluetooth || isBleMesh || isBeacon) {
        if (isBleXDeviceWithStatus(1)) return isOnline
        if (productBean.hasWifi()) {
            if (isBlueMeshWifi) {
                return isCloudOnline
            } else {
                return isOnline
            }
        }
    } else {
        return isOnline
    }
    return true
}

fun injectMainActivity(activity: FragmentActivity) {
    // The observer clears the shared reference on this activity's onDestroy, so later getHome*
    // calls fail the check instead of using a destroyed activity.
    activity.lifecycle.addObserver(object : SimpleLifecycleWrapper() {
        override fun onDestroy(owner: LifecycleOwner) {
            homeActivity = null
        }
    })
    homeActivity = activity
}

fun getHomeActivity(): FragmentActivity? {
    return homeActivity
}

fun getAppPackageName(): String {
    return MicroContext.getApplication().packageName
}

fun getAppResource(): Resources {
    return MicroContext.getApplication().resources
}

fun getAppBoolean(@BoolRes res: Int): Boolean {
    return getResBool(res)
}

fun getAppColor(@ColorRes res: Int): Int {
    return ContextCompat.getColor(MicroContext.getApplication(), res)
}

fun getAppDimen(@DimenRes res: Int): Int {
    // toInt drops any fractional part of the dimension, so 12.7 becomes 12.
    return getResDimen(res).toInt()
}

fun getAppDrawable(@DrawableRes res: Int): Drawable? {
    return ContextCompat.getDrawable(MicroContext.getApplication(), res)
}

fun getAppString(@StringRes res: Int): String {
    return getResString(res)
}

fun getAppString(@StringRes res: Int, vararg args: Any): String {
    return getResString(res, *args)
}

fun getHomeBoolean(@BoolRes res: Int): Boolean {
    // Throws IllegalStateException with "activity is null" when no activity is registered; the !!
    // below depends on this check.
    checkHomeActivity()
    return homeActivity!!.resources.getBoolean(res)
}

fun getHomeColor(@ColorRes res: Int): Int {
    checkHomeActivity()
    return ContextCompat.getColor(homeActivity!!, res)
}

fun getHomeString(@StringRes res: Int): String {
    checkHomeActivity()
    return homeActivity!!.getString(res)
}
