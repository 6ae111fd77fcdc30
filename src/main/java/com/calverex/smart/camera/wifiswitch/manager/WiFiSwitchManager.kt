/*
 * Keeps one process-wide set of retain-channel listeners attached to the SDK's MQTT channel, and
 * sends device messages under protocol 801. receiverMqttData registers a listener with the channel
 * only when the set did not already hold it, so repeated calls never double-register;
 * unReceiverMqtt unregisters every held listener and then empties the set.
 */
package com.calverex.smart.camera.wifiswitch.manager

import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener
import com.calverex.smart.sdk.api.IResultCallback

import java.util.HashMap
import java.util.HashSet

object WiFiSwitchManager {

    const val RROTOCOL_ID = 801

    private val listeners = HashSet<IThingMqttRetainChannelListener>()

    fun receiverMqttData(listener: IThingMqttRetainChannelListener) {
        if (listeners.add(listener)) {
            ThingIPCSdk.getHomeProxy().mqttChannelInstance.apply {
                registerMqttRetainChannelListener(listener)
            }
        }
    }

    /**
     * Every message sent here carries RROTOCOL_ID as its protocol number.
     */
    fun sendMqttData(mDevId: String, param: HashMap<String, Any>, callback: IResultCallback) {
        ThingIPCSdk.getHomeProxy().mqttChannelInstance.apply {
            sendDeviceMqttMessage(mDevId, param, RROTOCOL_ID, callback)
        }
    }

    fun unReceiverMqtt() {
        listeners.forEach {
            ThingIPCSdk.getHomeProxy().mqttChannelInstance.apply {
                unRegisterMqttRetainChannelListener(it)
            }
        }
        listeners.clear()
    }
}
