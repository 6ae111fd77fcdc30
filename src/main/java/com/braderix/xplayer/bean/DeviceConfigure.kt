package com.braderix.xplayer.bean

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
    var protocolVersion: Map<String, Any> = mutableMapOf(),
    var supportNc: Boolean = false,
    var supportCryDetect: Boolean = false
)
