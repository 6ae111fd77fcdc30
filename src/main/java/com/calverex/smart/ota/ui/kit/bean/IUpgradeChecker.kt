package com.calverex.smart.ota.ui.kit.bean

/** Decides whether an upgrade tap may go on; runs the upgrade when it may. */
interface IUpgradeChecker {
    fun check(upgrade: () -> Unit)
}
