/*
 * Single shared Boolean listener that ignores the value it receives.
 */
package com.braderix.xplayer.ui.activity

internal object ControlPanelListener1_4 : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {}
}
