/*
 * Handles a click on a device card's name by passing the same DeviceCardClickInfo to the
 * device_card_group_icon_click block, so it shows the icon's hint popup. It does nothing without
 * the logic service.
 */
package com.calverex.smart.device.list

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.DeviceCardClickInfo
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.BaseLogicBlockEx

internal class DeviceCardNameClick(lifecycleOwner: LifecycleOwner) :
    BaseLogicBlockEx(lifecycleOwner, "device_card_name_click") {
    override fun runEx(any: Any?) {
        val info = any as DeviceCardClickInfo
        serviceOf<AbsHomeCommonLogicService>()?.run {
            executeBlockEx("device_card_group_icon_click", info)
        }
    }
}
