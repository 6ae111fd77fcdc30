package com.calverex.smart.home.sdk.callback

/** Told of a device's firmware upgrade state. */
interface IThingDeviceUpgradeStatusCallback {
    /** The upgrade states the home follows (numbered as [com.calverex.sdk.device.enums.DevUpgradeStatusEnum]). */
    enum class UpgradeStatusEnum(val type: Int) {
        DEFAULT(0),
        UPDATING(2),
        UPDATED(3);

        companion object {
            /** The state numbered [type]; DEFAULT for one the home does not follow (as DevUpgradeStatusEnum.of). */
            @JvmStatic
            fun to(type: Int): UpgradeStatusEnum = values().firstOrNull { it.type == type } ?: DEFAULT
        }
    }

    fun onStatusUpgrade(devId: String?, upgradeStatusEnum: UpgradeStatusEnum?)
}
