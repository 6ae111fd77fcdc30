/*
 * Another Boolean listener that discards its argument without any effect.
 */
package com.braderix.xplayer.ui.activity

internal object ControlPanelToggleNoOpSecond : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
    }

}
