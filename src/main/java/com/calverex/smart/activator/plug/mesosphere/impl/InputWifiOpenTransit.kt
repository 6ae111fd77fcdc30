/*
 * Opens the Wi-Fi name and password input screen for a device and passes the result to the
 * caller's callback at most once. Only one callback is held at a time, so a second call made
 * before the first result arrives replaces the first caller's callback.
 */
package com.calverex.smart.activator.plug.mesosphere.impl

import android.app.Activity
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.plug.mesosphere.api.IThingWifiInputOperateCallback
import com.calverex.smart.activator.plug.mesosphere.api.IThingWifiOperate

/**
 * @desc : 配网wifi账密输入的转发
 *
 */
object InputWifiOpenTransit : IThingWifiOperate {

    private var inputWifiCallback: IThingWifiInputOperateCallback? = null

    override fun startWifiChangeOperate(
        activity: Activity?,
        devId: String?,
        callback: IThingWifiInputOperateCallback?
    ) {
        if (activity == null) return
        this.inputWifiCallback = callback
        ActivatorInputWifiManager.launchInputWifi(activity, InputWifiParams(devId), object : InputWifiCallback {
            override fun wifiInfo(ssid: String?, password: String?, clickType: InputWifiClickTypeEnum) {
                // A null name or password is passed on as an empty string, and clickType is not
                // passed on.
                inputWifiCallback?.wifiInfo(ssid ?: "", password ?: "")
                //避免多次回调
                inputWifiCallback = null
            }
        })
    }
}
