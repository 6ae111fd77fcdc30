package com.calverex.smart.device.list.api.ui

import android.content.Context
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCardUIBean

/** Puts a list item's data on a device card's UI bean: the whole card, or only the changed parts named in payloads. */
interface IDataToDeviceCardConvert {
    fun setDataToDeviceCardUIBean(
        homeItemUIBean: HomeItemUIBean,
        deviceCardUIBean: IHomeDeviceCardUIBean,
        payloads: List<Any>?,
        controller: IDeviceListController?
    )

    fun setDataToDeviceCardUIBean(
        context: Context,
        homeItemUIBean: HomeItemUIBean,
        deviceCardUIBean: IHomeDeviceCardUIBean,
        payloads: List<Any>?,
        controller: IDeviceListController?
    )
}
