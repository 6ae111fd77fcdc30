package com.calverex.smart.device.zalrivex

import com.calverex.smart.android.network.Business
import com.calverex.smart.device.zalrivex.bean.RealNameAuthBean
import com.calverex.smart.device.zalrivex.bean.ZalriVexInfoBean

/** The SDK's IoT card calls of a device: its card's real-name data, the card's data plan, the real-name state sync. */
interface IDeviceZalriVexManager {
    fun queryZalriVexInfo(iccid: String, deviceId: String, listener: Business.ResultListener<ZalriVexInfoBean>)

    fun queryRealNameAuthData(deviceId: String, listener: Business.ResultListener<RealNameAuthBean>)

    fun syncRealNameState(iccid: String, deviceId: String, userSource: Int, listener: Business.ResultListener<Boolean>)

    fun onDestroy()
}
