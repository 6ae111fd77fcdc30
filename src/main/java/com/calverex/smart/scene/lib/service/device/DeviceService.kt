package com.calverex.smart.scene.lib.service.device

import com.calverex.smart.scene.api.service.IDeviceService

/** The scene SDK's device service: it holds nothing to release. */
object DeviceService : IDeviceService {
    override fun onDestroy() {
    }
}
