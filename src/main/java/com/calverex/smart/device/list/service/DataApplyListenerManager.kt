/*
 * Serves as one IDeviceDataApplyListener that fans out to many: each before and after data-apply
 * callback it receives is repeated on every listener registered with it, passing along the same
 * room and device lists.
 */
package com.calverex.smart.device.list.service

import com.calverex.smart.device.list.api.ListenerManager
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener

internal class DataApplyListenerManager : ListenerManager<IDeviceDataApplyListener>(),
    IDeviceDataApplyListener {

    override fun afterDataApplied() {
        listeners.forEach { listener ->
            listener.afterDataApplied()
        }
    }

    override fun beforeDataApply(rooms: List<IRoomUIBean>, devices: List<HomeItemUIBean>) {
        listeners.forEach { listener ->
            listener.beforeDataApply(rooms, devices)
        }
    }

}
