/*
 * Top-level configuration and device-category helpers for the outdoor module. The properties are
 * read from PackConfig with resource defaults the first time this file's class is touched.
 * outdoorDeviceCategory holds the comma-split product codes that filterDeviceByCategory and
 * isOutdoorDevice match a device's category against. setOutdoorDeviceCategory replaces the string
 * and the list at runtime.
 */
package com.calverex.smart.outdoor.utils

import android.text.TextUtils
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.outdoor.api.R
import com.calverex.smart.outdoor.domain.api.AbsOutdoorDomainService
import com.calverex.smart.thingpackconfig.PackConfig
import java.text.SimpleDateFormat

const val HD_ICON = "HD_Icon_"

var outdoorDeviceCategoryStr = PackConfig.getString("outdoors_product_codes", MicroContext.getApplication().resources.getString(R.string.outdoors_product_codes)) ?: ""
/**
 * split keeps empty entries, so "a,,b" gives [a, "", b]. The empty-category check below stops an
 * empty entry from ever matching.
 */
var outdoorDeviceCategory = outdoorDeviceCategoryStr.split(",")
/**
 * This is null when no AbsOutdoorDomainService is registered.
 */
val deviceManagerUseCase = (MicroServiceManager.getInstance().findServiceByInterface(AbsOutdoorDomainService::class.java.name) as AbsOutdoorDomainService?)?.getOutdoorDeviceManagerUseCase()
var isSupportInternalMap = PackConfig.getBoolean("is_support_builtin_map", MicroContext.getApplication().resources.getBoolean(R.bool.is_support_builtin_map))
var isSupportInternalNavigation = PackConfig.getBoolean("is_support_app_navigation", MicroContext.getApplication().resources.getBoolean(R.bool.is_support_app_navigation))
var isAudioSupport = PackConfig.getBoolean("is_audio_support", MicroContext.getApplication().resources.getBoolean(R.bool.is_audio_support))

fun formatDpTime(time: Long): String {
    // A new formatter is built per call and uses the default locale and time zone; time is taken
    // as epoch milliseconds, month unpadded, day two digits.
    val sdf = SimpleDateFormat("M.dd HH:mm")
    return sdf.format(time)
}

fun filterDeviceByCategory(devId: String): Boolean {
    val deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId)
    if (deviceBean == null) {
        return false
    }
    val category: String? = deviceBean.productBean?.category
    return if (!TextUtils.isEmpty(category)) {
        // Matching is exact and case-sensitive against each configured code.
        outdoorDeviceCategory.contains(category.toString())
    } else {
        false
    }
}

fun getDeviceCategory(devId: String): String {
    val deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId)
    // A missing device, product or category falls back to "ddc".
    return deviceBean?.productBean?.category ?: "ddc"
}

/**
 * 判断是否是户外设备
 * @param devId
 */
fun isOutdoorDevice(devId: String): Boolean {
    val deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId)
    if (deviceBean == null) {
        return false
    }
    val category: String? = deviceBean.productBean?.category
    return if (!TextUtils.isEmpty(category)) {
        outdoorDeviceCategory.contains(category.toString())
    } else {
        false
    }
}

fun setOutdoorDeviceCategory(outdoors_product_codes: String) {
    outdoorDeviceCategoryStr = outdoors_product_codes
    // Both are reassigned together so the raw string and the split list stay consistent.
    outdoorDeviceCategory = outdoors_product_codes.split(",")
}
