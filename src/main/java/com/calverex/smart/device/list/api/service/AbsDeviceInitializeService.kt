/*
 * Abstract startup contract: provides a device-list config builder, registers device provider
 * initializers, and runs initialization.
 */
package com.calverex.smart.device.list.api.service

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.device.list.api.bean.DeviceListConfig

abstract class AbsDeviceInitializeService : MicroService() {

    abstract fun getListConfig(): DeviceListConfig.Builder

    abstract fun registerDeviceProviderInitializer()

    abstract fun initialize()
}
