package com.calverex.smart.ota.ui.kit.bean

import com.calverex.smart.android.device.bean.UpgradeInfoBean

/** Decides whether an upgrade tap may go on; runs the upgrade when it may. */
interface IUpgradeChecker {
    fun check(upgrade: () -> Unit)

    /** The device and firmwares the next check is for. */
    fun refreshData(devId: String, firmwares: List<UpgradeInfoBean>)
}
