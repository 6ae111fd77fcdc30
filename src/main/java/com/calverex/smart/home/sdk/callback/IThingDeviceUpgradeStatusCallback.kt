package com.calverex.smart.home.sdk.callback

/** Told of a device's firmware upgrade state. */
interface IThingDeviceUpgradeStatusCallback {
    /** The upgrade states the home follows (numbered as [com.calverex.sdk.device.enums.DevUpgradeStatusEnum]). */
    enum class UpgradeStatusEnum(val type: Int) {
        UPDATING(2),
        UPDATED(3)
    }

    fun onStatusUpgrade(devId: String?, upgradeStatusEnum: UpgradeStatusEnum?)
}
