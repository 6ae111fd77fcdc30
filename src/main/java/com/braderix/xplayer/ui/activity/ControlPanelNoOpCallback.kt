/*
 * Singleton Boolean callback that ignores its argument, so passing it discards the result.
 */
package com.braderix.xplayer.ui.activity

internal object ControlPanelNoOpCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
