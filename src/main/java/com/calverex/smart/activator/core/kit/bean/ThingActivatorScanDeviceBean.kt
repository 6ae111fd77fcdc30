package com.calverex.smart.activator.core.kit.bean

import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.sdk.bean.ThingMatterDiscovery
import java.io.Serializable

/** A device a scan found (by its unique id), the ways it was found and the ways it can be activated. */
class ThingActivatorScanDeviceBean(
    val uniqueId: String = "",
    val name: String = "",
    val icon: String = "",
    val scanDeviceTypeList: MutableList<ThingActivatorScanType> = mutableListOf(),
    var supprotActivatorTypeList: MutableList<ThingDeviceActiveModeEnum> = mutableListOf(),
    val pid: String? = null,
    val isSupport5G: Boolean = false,
    val isIpcDevice: Boolean = false,
    @Transient val matterDiscovery: ThingMatterDiscovery? = null,
    val bindLevel: Int = 0,
    val supportProductReplace: Boolean = false,
    val priorProductId: String? = null,
) : Serializable {
    /** A Matter device's kind: whether it is one of the app's own (ThingMatter) and its device type. */
    val matterInfoExtra: MatterInfoExtra? =
        matterDiscovery?.let { MatterInfoExtra(it.isThingMatter, it.matterDeviceType) }

    fun isThingMatter(): Boolean? = matterInfoExtra?.isThingMatter

    override fun toString() = "ThingActivatorScanDeviceBean($uniqueId, $name, $scanDeviceTypeList, $supprotActivatorTypeList)"
}
