package com.calverex.smart.scene.lib.util

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.device.IDeviceMqttProtocolListener
import com.calverex.smart.sdk.bean.DeviceBean

/** The devices the scene SDK looks at, from the SDK's kept home data. */
object DeviceUtil {
    fun getDevice(devId: String): DeviceBean? = ThingHomeSdk.getDataInstance().getDeviceBean(devId)

    /** Hears the device channel's messages read into [clazz] (its protocol), through the device SDK. */
    fun <T> registerDeviceMqttListener(clazz: Class<T>, listener: IDeviceMqttProtocolListener<T>) {
        PluginManager.service(IThingDevicePlugin::class.java)?.thingSmartDeviceInstance?.registerDeviceMqttListener(clazz, listener)
    }

    fun <T> unRegisterDeviceMqttListener(clazz: Class<T>, listener: IDeviceMqttProtocolListener<T>) {
        PluginManager.service(IThingDevicePlugin::class.java)?.thingSmartDeviceInstance?.unRegisterDeviceMqttListener(clazz, listener)
    }
}
