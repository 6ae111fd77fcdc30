package com.calverex.smart.home.sdk.callback

/** Also told of a device's firmware upgrade state as its raw number. */
interface IThingDeviceUpgradeStatusExtCallback : IThingDeviceUpgradeStatusCallback {
    fun onStatusChange(devId: String?, otaStatus: Int)

    fun onStatusUpgrade(devId: String?, otaStatus: Int)
}
