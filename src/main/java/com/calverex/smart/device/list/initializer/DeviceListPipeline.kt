/*
 * Startup pipeline step that, only in the main process, gives the family service a RoleDialogMaker
 * and then initializes the device list service. In other processes it does nothing.
 */
package com.calverex.smart.device.list.initializer

import com.calverex.smart.api.start.AbstractPipeLineRunnable
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceInitializeService

class DeviceListPipeline: AbstractPipeLineRunnable() {

    override fun run() {
        // 如果是主进程的话才执行
        if (LauncherApplicationAgent.getInstance().isMainProcess) {
            logDevList(message = "DeviceListPipeline ==> pipeline start")
            // Each null-safe lookup skips only its own step, so initialization still runs without
            // the family service.
            serviceOf<AbsFamilyService>()?.apply {
                setRoleDialogMaker(RoleDialogMaker())
            }
            // 设备卡片附属功能初始化
            serviceOf<AbsDeviceInitializeService>()?.initialize()
        }
    }

}
