/*
 * Shared Boolean callback that accepts the checked state and ignores it.
 */
package com.braderix.xplayer.ui.activity

internal object ControlPanelListener1_8 : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {}
}
