/*
 * Singleton Boolean listener whose empty body discards the checked state.
 */
package com.braderix.xplayer.ui.activity

internal object ControlPanelListener1_9 : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {}
}
