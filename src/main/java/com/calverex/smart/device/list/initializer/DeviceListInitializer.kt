/*
 * Handles device_list_service_created by passing the received DeviceListConfig.Builder to the
 * device list service, and reports proceed true with priority -1.
 */
package com.calverex.smart.device.list.initializer

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.homepage.block.OneShotBlock

internal class DeviceListInitializer : OneShotBlock("device_list_service_created") {
    override fun runEx(any: Any?) {
        // A payload of any other type, or null, is ignored.
        if (any !is DeviceListConfig.Builder) {
            return
        }

        logDevList(message = "DeviceListInitializer: event -> DEVICE_LIST_CREATED")

        serviceOf<AbsDeviceListService>()?.setDeviceConfigBuilder(any)
    }

    override fun proceed(): Boolean = true

    override fun priority(): Int = -1
}
