/*
 * Bridges call steps and the SDK's MQTT channel. Outgoing steps are sent to the call's target
 * device as a map under protocol 312; incoming retained-channel messages with that protocol become
 * EventMessages passed to the receiver given at construction. register must be called before
 * incoming messages reach the receiver and unRegister stops them; sending needs no registration.
 * Every send method goes through send, so each step carries the same fields and differs only by
 * its event name.
 */
package com.calverex.smart.call.module.message

import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener
import com.calverex.smart.android.mqtt.MqttMessageBean
import com.calverex.smart.call.module.api.bean.EventMessage
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallError
import com.calverex.smart.call.module.api.bean.ThingCallEvent
import com.calverex.smart.call.module.api.message.ICallMessageHandler
import com.calverex.smart.call.module.api.util.L
import com.calverex.smart.call.module.api.util.ThingCallModuleUtil
import com.calverex.smart.camera.panelimpl.screen.util.toMessage
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback

/**
 * A call's messages over the devices' message channel (protocol [PROTOCOL], the push link's call JSON: event,
 * callType, curId, targetId, sessionId, timeout, appDeviceId, extra); what devices send back goes to [receiver].
 */
internal class ThingCallMessageHandler(private val receiver: (EventMessage) -> Unit) : ICallMessageHandler,
    IThingMqttRetainChannelListener {

    companion object {
        private const val TAG = "ThingCallMessageHandler"
        /**
         * Both directions use this number: sends tag their messages with it, and onMessageReceived
         * drops any message carrying another.
         */
        const val PROTOCOL = 312
    }

    /**
     * This instance itself is the listener, so the same instance must be passed to unRegister to
     * stop delivery.
     */
    fun register() {
        ThingHomeSdk.getMqttChannelInstance().registerMqttRetainChannelListener(this)
    }

    fun unRegister() {
        ThingHomeSdk.getMqttChannelInstance().unRegisterMqttRetainChannelListener(this)
    }

    override fun onMessageReceived(messageBean: MqttMessageBean) {
        // Other protocols on the shared channel are not call messages and are ignored.
        if (messageBean.protocol != PROTOCOL) return
        // A matching message without data is dropped silently instead of reaching the receiver.
        receiver((messageBean.data ?: return).toMessage())
    }

    override fun sendCallEvent(call: ThingCall, notifyP2PHandler: (Boolean, ThingCallError?) -> Unit, notifyCallHandler: (Boolean, ThingCallError?) -> Unit) =
        send(ThingCallEvent.CALL, call, notifyP2PHandler, notifyCallHandler)

    override fun sendAnswerEvent(call: ThingCall, notifyP2PHandler: (Boolean, ThingCallError?) -> Unit, notifyCallHandler: (Boolean, ThingCallError?) -> Unit) =
        send(ThingCallEvent.ANSWER, call, notifyP2PHandler, notifyCallHandler)

    override fun sendRejectEvent(call: ThingCall, notifyP2PHandler: (Boolean, ThingCallError?) -> Unit, notifyCallHandler: (Boolean, ThingCallError?) -> Unit) =
        send(ThingCallEvent.REJECT, call, notifyP2PHandler, notifyCallHandler)

    override fun sendCancelEvent(call: ThingCall, notifyP2PHandler: (Boolean, ThingCallError?) -> Unit, notifyCallHandler: (Boolean, ThingCallError?) -> Unit) =
        send(ThingCallEvent.CANCEL, call, notifyP2PHandler, notifyCallHandler)

    override fun sendHangUpEvent(call: ThingCall, notifyP2PHandler: (Boolean, ThingCallError?) -> Unit, notifyCallHandler: (Boolean, ThingCallError?) -> Unit) =
        send(ThingCallEvent.HANG_UP, call, notifyP2PHandler, notifyCallHandler)

    /** The one message goes through the cloud, which hands it to the device; both handlers are told how it went. */
    private fun send(event: ThingCallEvent, call: ThingCall, notifyP2PHandler: (Boolean, ThingCallError?) -> Unit,
                     notifyCallHandler: (Boolean, ThingCallError?) -> Unit) {
        // The map holds Any so callType and timeout go as numbers beside the string ids, e.g.
        // callType 1 for oneToOne; appDeviceId names this install rather than the user.
        val data = mutableMapOf<String, Any>(
            "event" to event.value, "callType" to call.callType.value, "curId" to call.curId,
            "targetId" to call.targetId, "sessionId" to call.sessionId, "timeout" to call.timeout,
            "appDeviceId" to ThingCallModuleUtil.appDeviceId
        )
        // extra is added only when set, so a call without one sends no extra key at all instead of
        // a null value.
        call.extra?.let { data["extra"] = it }
        // The call's targetId is the device id the message is addressed to.
        ThingHomeSdk.getMqttChannelInstance().sendDeviceMqttMessage(call.targetId, data, PROTOCOL, object : IResultCallback {
            override fun onSuccess() {
                // Both handlers get the same outcome, the P2P handler first.
                notifyP2PHandler(true, null)
                notifyCallHandler(true, null)
            }

            override fun onError(code: String?, error: String?) {
                // The SDK's code and text are only logged; the handlers always get GENERAL,
                // whatever the cause.
                L.e(TAG, "send $event failed: $code $error")
                notifyP2PHandler(false, ThingCallError.GENERAL)
                notifyCallHandler(false, ThingCallError.GENERAL)
            }
        })
    }
}
