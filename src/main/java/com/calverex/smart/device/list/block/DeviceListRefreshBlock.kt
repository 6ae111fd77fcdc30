/*
 * Passes device list refresh payloads on to observers of this block.
 */
package com.calverex.smart.device.list.block

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.device.list.api.bean.DeviceListData
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.homepage.block.ObservableBaseLogicBlockEx

class DeviceListRefreshBlock : ObservableBaseLogicBlockEx<DeviceListData> {
    constructor(lifecycleOwner: LifecycleOwner) : super(lifecycleOwner, "device_list_refresh")

    override fun runEx(any: Any?) {
        (any as? DeviceListData)?.apply {
            logDevList("DeviceListRefreshBlock => refresh")
            dispatchDataChange(this)
        }
    }
}
