package com.calverex.smart.camera.wifiswitch.model

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.wifiswitch.utils.WifiSwitchUtils

/** The device's current network: asks it (wifiInfo) and hands its answer, a WifiValueBean, as message 100. */
class DeviceMessageModel(context: Context, handler: SafeHandler, devId: String) :
    WifiSwitchModelBase(context, handler, devId) {

    fun getWifiValue(tId: String) {
        request(tId, WifiSwitchUtils.parseUpWifiInfo(devId, tId))
    }

    override fun onAnswer(respType: String?, message: JSONObject) {
        WifiSwitchUtils.parseLoadWifiInfo(message)?.let { resultSuccess(100, it) }
    }
}
