/*
 * Bundles the list of room beans with the list of home item beans.
 */
package com.calverex.smart.device.list.api.bean

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

data class DeviceListData(
    val rooms: List<IRoomUIBean>,
    val list: List<HomeItemUIBean>
)
