package com.calverex.smart.camera.wifiswitch.model

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.wifiswitch.utils.WifiSwitchUtils

/** The networks the device sees: asks it (wifiList) and hands its answer as message 101. */
class WifiSwitchModel(context: Context, handler: SafeHandler, devId: String) :
    WifiSwitchModelBase(context, handler, devId) {

    fun getWifiList(tId: String) {
        request(tId, WifiSwitchUtils.parseUpGetListJson(devId, tId))
    }

    override fun onAnswer(respType: String?, message: JSONObject) {
        resultSuccess(101, message)
    }
}
