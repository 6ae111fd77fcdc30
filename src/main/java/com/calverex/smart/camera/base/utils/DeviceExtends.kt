/*
 * Adds DeviceBean extensions on a nullable receiver that read data-point values and derive device
 * state from them. A value is taken from DPOfflineManager's cache and parsed into the requested
 * type, and DpStaticHelper's current value is used when that yields nothing. A null bean gives
 * false, null, or a fixed default. Binocular sub-cameras are recognised through their parent's
 * category, and their SD-card state is read from the parent.
 */
package com.calverex.smart.camera.base.utils

import android.text.TextUtils

import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo
import com.calverex.smart.camera.devicecontrol.operate.DPOfflineManager
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * 传递成员变量 类型转换结果
 */
fun <T> DeviceBean?.getDPCurrentValue(dpCode: String?, tClass: Class<T>): T? {
    if (this == null) return null
    else {
        val currentValue = DPOfflineManager.getCurrentCacheValue(this.devId, dpCode)
        var parseValue: T? = null
        currentValue?.let {
            parseValue = DpStaticHelper.parseObject(this.devId, dpCode, currentValue, tClass)
        }
        // This fallback also runs when a cached value exists but parses to null.
        if (parseValue == null) {
            parseValue = DpStaticHelper.getCurrentValue(this.devId, dpCode, tClass)
        }
        return parseValue
    }
}

/**
 * A null bean makes fail receive code "-1"; this path uses neither the cache nor the loading
 * dialog.
 */
fun DeviceBean?.getSubDevList(success: ((List<DeviceBean>) -> Unit)?, fail: ((String?, String?) -> Unit)? = null) {
    this?.run {
        DeviceInfoUtils.getSubDevList(devId, success, fail)
    } ?: fail?.invoke("-1", "device bean is null")
}

fun DeviceBean?.isBinocularSubCamera(): Boolean {
    // A null receiver passes a null id; if no parent bean is found the result is false.
    val parentDeviceBean = DeviceInfoUtils.getDeviceBean(this?.parentDevId)
    return parentDeviceBean?.isBinocular() ?: false
}

fun DeviceBean?.isOnlineOrParentOnline(): Boolean {
    return this?.run {
        // A device with a parent id reports the parent's online state from the home data; with an
        // empty parentDevId, its own isOnline is used.
        if (!TextUtils.isEmpty(parentDevId)) {
            val deviceBean = ThingIPCSdk.getHomeProxy()?.dataInstance?.getDeviceBean(parentDevId)
            return deviceBean?.getIsOnline() ?: false
        } else {
            return isOnline
        }
    } ?: false
}

fun DeviceBean?.isBinocular(): Boolean {
    return this?.productBean?.category == "smsxj"
}

fun DeviceBean?.isSleeping(): Boolean {
    // Read as a primitive boolean; a missing value means not sleeping.
    return this?.getDPCurrentValue("basic_private", java.lang.Boolean.TYPE) ?: false
}

fun DeviceBean?.sdCardState(): Int {
    return this?.run {
        // For a binocular sub-camera, the state comes from the bean found by parentId.
        return if (isBinocularSubCamera()) DeviceInfoUtils.getDeviceBean(parentId).sdCardState()
        else {
            // Provider 3 uses storage bit masks; other providers read sd_status and default to 5.
            if (CameraConstant.getSdkProvider(this) == 3) {
                val isSupportNewCodeMethod = isDPsSupport(
                    "current_storage",
                    "supported_storage"
                )
                if (isSupportNewCodeMethod) {
                    val current = getDPCurrentValue(
                        "current_storage",
                        Int::class.java
                    ) ?: 0
                    val support = getDPCurrentValue(
                        "supported_storage",
                        Int::class.java
                    ) ?: 0
                    // The masks must share a bit: current 2 with support 4 gives 0, so 5; current
                    // 6 with support 4 gives 4, so storage_status is read, defaulting to 1.
                    if ((current and support) == 0)
                        5
                    else getDPCurrentValue(
                        "storage_status",
                        Int::class.java
                    ) ?: 1
                } else 5
            } else getDPCurrentValue("sd_status", Int::class.java) ?: 5
        }
    } ?: 5
}

fun DeviceBean?.sdkProvider(): Int {
    return CameraConstant.getSdkProvider(this)
}

fun DeviceBean?.isDPsSupport(vararg dpCodes: String): Boolean {
    var isSupport = true
    // Stops at the first unsupported code; an empty list of codes returns true.
    dpCodes.forEach { dpCode ->
        isSupport = isDPSupport(dpCode)
        if (!isSupport) return false
    }
    return isSupport
}

fun DeviceBean?.isDPSupport(dpCode: String?): Boolean {
    return DpStaticHelper.isDPSupport(this?.devId, dpCode)
}

/**
 * Null when the bean or the camera instance is null.
 */
fun DeviceBean?.cameraConfigInfo(): ICameraConfigInfo? {
    return this?.run {
        ThingIPCSdk.getCameraInstance()?.getCameraConfig(devId)
    }
}
