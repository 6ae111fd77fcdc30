/*
 * Accepts a Boolean result and discards it, so invoking it does nothing.
 */
package com.braderix.xplayer.ui.activity

internal object ClickPlayButtonCallback : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {}
}
