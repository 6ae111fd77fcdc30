/*
 * Carries the parameters for opening the device action detail page; both secondary constructors
 * chain into the primary one, the seven-argument one through the six-argument one, then assign
 * bizType and zigbeeDevId.
 */
package com.calverex.smart.scene.edit.plug.api.device.bean

import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.DeviceType

/**
 * Parameters for launching the device action detail page
 */
data class DeviceActionDetailRouter(
    val deviceId: String? = "",
    val deviceType: DeviceType = DeviceType.COMMON_DEVICE,
    val index: Int? = null,
    val sceneAction: SceneAction? = null,
    val isFromRN: Boolean = false
) {
    /**
     * Declared in the body rather than the primary constructor, so bizType and zigbeeDevId are
     * left out of equals, hashCode, toString and copy, and a copy has them back at null.
     */
    var bizType: Int? = null
    var zigbeeDevId: String? = null

    constructor(
        deviceId: String? = "",
        deviceType: DeviceType = DeviceType.COMMON_DEVICE,
        index: Int? = null,
        sceneAction: SceneAction? = null,
        isFromRN: Boolean = false,
        bizType: Int? = null
    ): this(deviceId, deviceType, index, sceneAction, isFromRN) {
        this.bizType = bizType
    }

    constructor(
        deviceId: String? = "",
        deviceType: DeviceType = DeviceType.COMMON_DEVICE,
        index: Int? = null,
        sceneAction: SceneAction? = null,
        isFromRN: Boolean = false,
        bizType: Int? = null,
        zigbeeDevId: String? = null
    ): this(deviceId, deviceType, index, sceneAction, isFromRN, bizType) {
        this.zigbeeDevId = zigbeeDevId
    }
}
