/*
 * Filters a device list so that devices the display manager identifies as IPC sub-devices stay
 * only when it reports them as shown for the current relation id, while all other devices pass
 * through. With no device service or no display manager, the input list comes back unchanged.
 */
package com.calverex.smart.device.list.filter

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.ipc.IIPCSubDevDisplayManager
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.device.list.api.data.IDeviceFilter
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * 显示IPC子设备过滤器
 */
class IpcSubDeviceFilter(private val relation: IRelationManager) :
    IDeviceFilter<DeviceBean> {

    /**
     * Looked up once, on the first filter call, and then reused, and it may stay null.
     */
    private val service: AbsDeviceService? by lazy {
        serviceOf<AbsDeviceService>()
    }

    override fun filter(list: List<DeviceBean>): List<DeviceBean> {
        // Both values are read once per call, so every device in this pass is judged against the
        // same manager and relation id.
        val ipcSubDevDisplayManager: IIPCSubDevDisplayManager? = service?.ipcSubDevDisplayManager
        val relationId = relation.relationId()
        if (ipcSubDevDisplayManager!= null) {
            return list.filter {
                if (ipcSubDevDisplayManager.isIpcSubDev(it)) {
                    ipcSubDevDisplayManager.getIpcSubDevDisplay(relationId, it.devId)
                } else {
                    true
                }
            }
        }
        return list
    }
}
