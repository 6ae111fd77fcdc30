package com.calverex.smart.activator.plug.mesosphere.api

import android.app.Activity

/** Lets the user choose a device's new Wi-Fi network. */
interface IThingWifiOperate {
    fun startWifiChangeOperate(activity: Activity?, devId: String?, callback: IThingWifiInputOperateCallback?)
}
