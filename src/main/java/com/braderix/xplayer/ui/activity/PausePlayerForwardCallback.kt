/*
 * Wraps another Boolean callback and passes each result to it unchanged.
 */
package com.braderix.xplayer.ui.activity

internal class PausePlayerForwardCallback(private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        callback(result)
    }
}
