package com.calverex.smart.device.list.api.bean

/** The scene recommended for a device. */
data class DeviceSceneRecommendBean(
    val devId: String?,
    val sceneId: String?,
    val name: String?,
    val libraryId: String?,
    val recommendSource: String?,
    val background: String?,
    val jumpType: String?,
    val jumpUrl: String?,
    val iconUrl: String?,
    val iconTitle: String?
)
