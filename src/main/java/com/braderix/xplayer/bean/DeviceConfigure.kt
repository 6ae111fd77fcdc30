package com.braderix.xplayer.bean

import com.mivizo.base.utils.DataFormatUtil
import com.braderix.xplayer.ui.helper.PlayerHelper

/**
 * 摄像机配置基础信息
 */
data class DeviceConfigure(
    var deviceId: String = "",
    var model: String = "",
    var imgUrl: String = "",
    var points: MutableList<String> = mutableListOf(),
    var isOwner: Boolean = false,
    var online: Boolean = false,
    var open: Boolean = false,
    var name: String = "",
    var modelType: Int = 0,
    var productType: Int = 0,
    var zone: Float = 0f,
    var wifiLevel: Int = 0,
    var charging: Int = 0,
    var batteryLevel: Int = 0,
    var batteryPrecent: Int = 0,
    var aspectRatio: Float = 0f,
    var qualities: MutableList<Int> = mutableListOf(),
    var directions: MutableList<Int> = mutableListOf(),
    var limitPlayTime: Int = 180,
    var is4gDevice: Boolean = false,
    var dataPackageValidTime: Int = 0,
    var trafficType: Int = -1,
    var trafficEnable: Boolean = false,
    var imei: String = "",
    var simId: String = "",
    var communicationMode: Int = 0,
    var protocolVersion: Map<String, Any?> = mutableMapOf(),
    var supportNc: Boolean = false,
    var supportCryDetect: Boolean = false
)

fun DeviceConfigure.checkDpSupport(dp: String): Boolean {
    return points.contains(dp)
}

fun DeviceConfigure.isSupportPTZ(): Boolean {
    return checkDpSupport("MovePTZ")
}

fun DeviceConfigure.isSupportLightSw(): Boolean {
    return checkDpSupport("LightSW")
}

fun DeviceConfigure.isSupportAlarm(): Boolean {
    return checkDpSupport("AlarmOnOff")
}

fun DeviceConfigure.isSupportSD(): Boolean {
    // SD support is hidden when supportNc is set, even if SdCardInfo is listed.
    return checkDpSupport("SdCardInfo") && !supportNc
}

fun DeviceConfigure.isSupportSwitchQuality(): Boolean {
    return qualities.isNotEmpty()
}

fun DeviceConfigure.isSupportBatteryStatus(): Boolean {
    return checkDpSupport("BatteryStatus")
}

fun DeviceConfigure.isLowPower(): Boolean {
    return PlayerHelper.isLowPowerDevice(productType)
}

/**
 * 是否是半双工
 */
fun DeviceConfigure.isHalfCommunication(): Boolean {
    return communicationMode == 1
}

/**
 * 是否是低功耗：直接播放
 */
fun DeviceConfigure.isLowPowerDirectPlay(): Boolean {
    return PlayerHelper.isProductType23(productType)
}

/**
 * 是否支持白光设置
 */
fun DeviceConfigure.isSupportWhiteLightSetting(): Boolean {
    return checkDpSupport("WhiteLightSetting")
}

/**
 * 是否支持白光开关
 */
fun DeviceConfigure.isSupportWhiteLightSw(): Boolean {
    return checkDpSupport("WhiteLightSw")
}

fun DeviceConfigure.isSupportDefinedDirection(definedOrientation: Int): Boolean {
    // Zero means no direction was requested, so it is always accepted.
    if (definedOrientation == 0) {
        return true
    }
    // An empty list means the device reports no limits, so every direction passes.
    if (directions.isEmpty()) {
        return true
    }
    return directions.contains(definedOrientation)
}

fun DeviceConfigure.isSupportDefinedDirections(definedOrientations: List<Int>): Boolean {
    // Unlike the single-direction check, an empty request is rejected rather than accepted.
    if (definedOrientations.isNullOrEmpty()) {
        return false
    }
    // When the device reports no directions, the whole request passes.
    if (directions.isNullOrEmpty()) {
        return true
    }
    return directions.containsAll(definedOrientations)
}

fun DeviceConfigure.isAlarmVersionB3(): Boolean {
    // A missing map or missing AlarmOnOff key means the version is not B3.
    if (protocolVersion.isNullOrEmpty() || !protocolVersion.containsKey("AlarmOnOff")) return false
    val version = DataFormatUtil.parseParamAsString(protocolVersion, "AlarmOnOff")
    // The comparison ignores case, so "b3" also matches.
    return version.equals("B3", true)
}
