/*
 * Exposes the map and room list held by DeviceListDataManager through IDeviceUIDataContainer,
 * reading the manager's values on each call, so nothing is cached here.
 */
package com.calverex.smart.device.list.initializer

import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.data.IDeviceUIDataContainer
import com.calverex.smart.device.list.data.listener.DeviceListDataManager

internal class SimpleDeviceUiDataContainerProxy: IDeviceUIDataContainer {
    override fun getMap(): Map<String, HomeItemUIBean> = DeviceListDataManager.map

    override fun getRooms(): List<RoomUIBean> = DeviceListDataManager.rooms
}
