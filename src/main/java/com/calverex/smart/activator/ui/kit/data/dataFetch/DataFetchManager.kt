package com.calverex.smart.activator.ui.kit.data.dataFetch

import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean
import com.calverex.smart.activator.ui.kit.utils.GatewayDataUtils

/** The pairing pages' data of the current home: its gateways (online ones first). */
object DataFetchManager {
    fun getCurrentGatewayList(): List<DeviceGatewayBean> = GatewayDataUtils.getGatewayList()
}
