package com.calverex.smart.device.list.api.bean

import com.calverex.smart.sdk.bean.DeviceBean

/** The home's plug-and-play devices not yet activated that are within Bluetooth reach. */
class UnActivatedDeviceCount {
    val mList: ArrayList<DeviceBean> = ArrayList()
}
