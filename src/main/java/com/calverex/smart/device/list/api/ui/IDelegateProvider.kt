package com.calverex.smart.device.list.api.ui

import android.content.Context
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.delegate.BaseDelegate

/** Turns a room's items into the rows shown, and the views that draw them. */
interface IDelegateProvider {
    fun provideShownData(config: DeviceListConfig, data: List<HomeItemUIBean>, room: IRoomUIBean): List<IHomeUIItem>

    fun provideStyleDelegates(
        context: Context,
        gridStyle: Boolean,
        controller: IDeviceListController,
        room: IRoomUIBean
    ): List<BaseDelegate>
}
