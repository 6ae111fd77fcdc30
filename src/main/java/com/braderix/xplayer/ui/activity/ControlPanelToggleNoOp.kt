/*
 * Boolean listener whose invoke discards the flag and does nothing.
 */
package com.braderix.xplayer.ui.activity

internal object ControlPanelToggleNoOp : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
    }

}
