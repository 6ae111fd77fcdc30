/*
 * Stateless Boolean listener; whatever value arrives, nothing is done with it.
 */
package com.braderix.xplayer.ui.activity

internal object ControlPanelListener1_6 : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {}
}
