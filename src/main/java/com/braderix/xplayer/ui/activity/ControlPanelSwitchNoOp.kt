/*
 * Boolean callback that ignores its argument and performs no action.
 */
package com.braderix.xplayer.ui.activity

internal object ControlPanelSwitchNoOp : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
    }

}
