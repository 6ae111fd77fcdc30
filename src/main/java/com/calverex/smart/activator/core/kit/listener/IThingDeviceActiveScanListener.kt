package com.calverex.smart.activator.core.kit.listener

/** A pairing listener that also hears the steps of a Bluetooth pairing. */
interface IThingDeviceActiveScanListener : IThingDeviceActiveListener {
    fun onStep(step: String?, uuid: String?)
}
