package com.calverex.smart.scene.lib.util

import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean

/** The devices the scene SDK looks at, from the SDK's kept home data. */
object DeviceUtil {
    fun getDevice(devId: String): DeviceBean? = ThingHomeSdk.getDataInstance().getDeviceBean(devId)
}
