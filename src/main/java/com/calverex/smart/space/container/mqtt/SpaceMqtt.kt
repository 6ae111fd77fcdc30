/*
 * Keeps one shared retain-channel listener for every space-change callback and attaches it to the
 * MQTT channel taken from the device plugin service. Registering creates the listener lazily,
 * records the callback in both a local set and the listener's own list, then registers the
 * listener with the channel again. Unregistering removes the callback from both places. Once the
 * set is empty, it detaches the listener and clears the field, so the next registration builds a
 * fresh one.
 */
package com.calverex.smart.space.container.mqtt

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.mqtt.IThingMqttChannel
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.space.container.utils.SpaceLogUtil
import java.util.concurrent.CopyOnWriteArraySet

object SpaceMqtt {

    @Volatile
    private var mqttCallback: IThingMqttRetainChannelListener? = null

    /**
     * Used only to count live callbacks. As a set it ignores duplicates, so one unregister cancels
     * any number of registrations of the same callback.
     */
    private val registeredCallbacks = CopyOnWriteArraySet<SpaceChangeCallback>()

    private fun getMqttChannelInstance(): IThingMqttChannel? {
        return PluginManager.service(IThingDevicePlugin::class.java)
            ?.mqttChannelInstance
    }

    /**
     * 注册设备 MQTT 监听器
     * @param callback SpaceChangeCallback 回调
     */
    fun registerDeviceMqttListener(callback: SpaceChangeCallback) {
        // Null both before the first registration and after the last callback is removed.
        if (null == mqttCallback) {
            mqttCallback = SpaceMqttRetainChannelListener()
        }
        mqttCallback?.let {
            registeredCallbacks.add(callback)
            (it as? SpaceMqttRetainChannelListener)?.registerCallback(callback)
            // When the plugin service or its channel is unavailable, the callback is still
            // recorded, but the listener never reaches the channel.
            getMqttChannelInstance()?.registerMqttRetainChannelListener(it)
        }
    }

    /**
     * 取消注册设备 MQTT 监听器
     * @param callback SpaceChangeCallback 回调
     */
    fun unRegisterDeviceMqttListener(callback: SpaceChangeCallback) {
        // The shared listener is detached from the channel and dropped only once no registered
        // callbacks remain.
        mqttCallback?.let {
            SpaceLogUtil.i("SpaceMqtt>>>unRegisterDeviceMqttListener:$it")
            (it as? SpaceMqttRetainChannelListener)?.unRegisterCallback(callback)
            registeredCallbacks.remove(callback)
            if (registeredCallbacks.isEmpty()) {
                getMqttChannelInstance()?.unRegisterMqttRetainChannelListener(it)
                mqttCallback = null
            }
        }
    }
}
