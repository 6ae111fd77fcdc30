package com.calverex.smart.device.list.api.ui

/** The display styles the list offers. */
interface IDeviceListStyleProvider {
    fun providerStyleHandlers(): List<IRoomStyleHandler>
}
