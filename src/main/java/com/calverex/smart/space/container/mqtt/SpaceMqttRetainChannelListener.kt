/*
 * Turns retain-channel MQTT messages into space-change notifications for its registered callbacks.
 * Only messages whose protocol equals 8252 are handled. The family id comes from the message's
 * dataId and the space id from its nested data object, and each callback is then called in
 * registration order.
 */
package com.calverex.smart.space.container.mqtt

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener
import com.calverex.smart.android.mqtt.MqttMessageBean
import com.calverex.smart.space.container.utils.SpaceLogUtil
import java.util.concurrent.CopyOnWriteArrayList

/**
 * @description: MQTT 监听
 */
class SpaceMqttRetainChannelListener : IThingMqttRetainChannelListener {

    /**
     * Copy-on-write, so forEach walks a snapshot even if callbacks register or unregister while a
     * message is being delivered.
     */
    private val callbacks: MutableList<SpaceChangeCallback> = CopyOnWriteArrayList()

    override fun onMessageReceived(result: MqttMessageBean?) {
        result ?: return
        if (result.protocol == 8252) {
            // dataId 最后一段为家庭 id，data.spaceId 为变更的空间 id
            val familyId = result.dataId?.substringAfterLast("/")?.toLongOrNull()
            // Null when "data" is missing, is not a JSONObject, or its spaceId is not numeric;
            // callbacks still run with a null spaceId.
            val spaceId = (result.data["data"] as? JSONObject)?.getString("spaceId")?.toLongOrNull()
            SpaceLogUtil.i("SpaceMqtt>>>familyId:${familyId} spaceId:${spaceId}")
            // If the last dataId segment is not a number, for example "x/abc", the message is
            // dropped without notifying anyone.
            familyId?.let {
                callbacks.forEach { callback ->
                    callback.onChange(it, spaceId)
                }
            }
        }
    }

    fun registerCallback(callback: SpaceChangeCallback) {
        // Keeps each callback in the list at most once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    fun unRegisterCallback(callback: SpaceChangeCallback) {
        if (callbacks.contains(callback)) {
            callbacks.remove(callback)
        }
    }
}
