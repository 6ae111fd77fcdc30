package com.calverex.smart.space.container.mqtt

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.mqtt.IThingMqttChannel
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.space.container.utils.SpaceLogUtil

/**
 * Holds one shared listener for the whole process; every SpaceChangeCallback is fanned out through
 * it.
 */
object SpaceMqtt {

    @Volatile
    private var mqttCallback: IThingMqttRetainChannelListener? = null

    private fun getMqttChannelInstance(): IThingMqttChannel? {
        return PluginManager.service(IThingDevicePlugin::class.java)
            ?.mqttChannelInstance
    }

    /**
     * 注册设备 MQTT 监听器
     * @param callback SpaceChangeCallback 回调
     */
    fun registerDeviceMqttListener(callback: SpaceChangeCallback) {
        // The check and the assignment are not atomic, so two concurrent registrations could each
        // create a listener.
        if (null == mqttCallback) {
            mqttCallback = SpaceMqttRetainChannelListener()
        }
        // Registering the same listener again with the channel on every call; duplicate callbacks
        // are filtered inside the listener.
        mqttCallback?.let {
            (it as? SpaceMqttRetainChannelListener)?.registerCallback(callback)
            getMqttChannelInstance()?.registerMqttRetainChannelListener(it)
        }
    }

    /**
     * 取消注册设备 MQTT 监听器
     * @param callback SpaceChangeCallback 回调
     */
    fun unRegisterDeviceMqttListener(callback: SpaceChangeCallback) {
        // Unregistering any single callback detaches the shared listener from the channel and
        // drops it, so other registered callbacks stop receiving changes.
        mqttCallback?.let {
            SpaceLogUtil.i("SpaceMqtt>>>unRegisterDeviceMqttListener:$it")
            (it as? SpaceMqttRetainChannelListener)?.unRegisterCallback(callback)
            getMqttChannelInstance()?.unRegisterMqttRetainChannelListener(it)
            // The next registration creates a fresh listener with an empty callback list.
            mqttCallback = null
        }
    }
}
