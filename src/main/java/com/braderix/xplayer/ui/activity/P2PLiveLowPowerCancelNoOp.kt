/*
 * Cancel action handed to the low-power play dialog; invoking it does nothing at all.
 */
package com.braderix.xplayer.ui.activity

/**
 * 本类用于：描述空实现
 */
internal object P2PLiveLowPowerCancelNoOp : Function0<Unit> {
    override fun invoke() {}
}
