/*
 * Shared Boolean callback that ignores its argument and does nothing.
 */
package com.braderix.xplayer.ui.activity

internal object ControlPanelListener1_11 : (Boolean) -> Unit {
    override fun invoke(select: Boolean) {}
}
