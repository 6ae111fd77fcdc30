package com.calverex.smart.device.list.api.data

import com.calverex.smart.device.list.api.bean.RoomUIBean

/** The room pages of the list for a source ("all devices" first). */
interface IRoomDataProvider {
    fun provideMockRoom(dataSource: IDeviceListDataSource): List<RoomUIBean>
}
