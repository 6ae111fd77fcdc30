/*
 * Serializable carrier of the isThingMatter flag plus a deviceType that, unlike the flag, can be
 * reassigned after construction.
 */
package com.calverex.smart.activator.core.kit.bean

import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum
import java.io.Serializable

data class MatterInfoExtra(
    val isThingMatter: Boolean,
    var deviceType: MatterDeviceTypeEnum
) : Serializable
