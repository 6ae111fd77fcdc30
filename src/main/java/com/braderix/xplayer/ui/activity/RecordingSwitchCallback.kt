/*
 * Adapts a Boolean callback to take a String, passing true for any value.
 */
package com.braderix.xplayer.ui.activity

internal class RecordingSwitchCallback(
    private val callback: (Boolean) -> Unit
) : (String) -> Unit {
    override fun invoke(value: String) {
        callback(true)
    }
}
