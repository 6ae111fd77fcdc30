package com.calverex.smart.ota.ui.kit.bean

/** A row of the firmware list: a device, or the name of the gateway whose sub-devices follow. */
sealed class DevUIItem {
    data class UpgradeDevItem(val data: UpgradeDevUIBean) : DevUIItem()

    data class GwNameItem(val data: GwNameUIBean) : DevUIItem()
}
