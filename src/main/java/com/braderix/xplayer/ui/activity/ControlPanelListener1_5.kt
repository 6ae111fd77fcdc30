/*
 * Boolean callback object with an empty body, so calls are no-ops.
 */
package com.braderix.xplayer.ui.activity

internal object ControlPanelListener1_5 : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {}
}
