package com.calverex.smart.camera.wifiswitch.model

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.wifiswitch.manager.WiFiSwitchManager
import com.calverex.smart.sdk.api.IResultCallback

/**
 * The Wi-Fi switch's talk with the device: a request of protocol 801 through the SDK's device channel, and the
 * device's answer to it (same protocol, same device, the request's tId) from the retained channel.
 */
abstract class WifiSwitchModelBase(context: Context, handler: SafeHandler, protected val devId: String) :
    BaseModel(context, handler) {

    private var pendingTId: String? = null

    private val listener = IThingMqttRetainChannelListener { message ->
        val answer = message.data?.getJSONObject("data")
        if (message.protocol == WiFiSwitchManager.RROTOCOL_ID && message.dataId == devId
            && answer != null && answer.getString("tId") == pendingTId) {
            onAnswer(answer.getString("respType"), message.data)
        }
    }

    /** An answer of the device to the pending request: its type and the whole message. */
    protected abstract fun onAnswer(respType: String?, message: JSONObject)

    protected fun request(tId: String, request: HashMap<String, Any>) {
        pendingTId = tId
        WiFiSwitchManager.receiverMqttData(listener)
        WiFiSwitchManager.sendMqttData(devId, request, object : IResultCallback {
            override fun onSuccess() {}

            override fun onError(code: String?, error: String?) {
                L.e("WifiSwitchModel", "${request["reqType"]} not sent: $code $error")
            }
        })
    }

    fun unReceiverMqtt() {
        WiFiSwitchManager.unReceiverMqtt()
    }

    override fun onDestroy() {
        WiFiSwitchManager.unReceiverMqtt()
        super.onDestroy()
    }
}
