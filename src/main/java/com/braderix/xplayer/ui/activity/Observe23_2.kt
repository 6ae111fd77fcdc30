/*
 * Singleton Boolean listener whose empty body ignores the on/off value.
 */
package com.braderix.xplayer.ui.activity

internal object Observe23_2 : (Boolean) -> Unit {
    override fun invoke(isOn: Boolean) {}
}
