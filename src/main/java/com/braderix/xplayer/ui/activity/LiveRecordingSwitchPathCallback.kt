/*
 * Ignores the path it receives and always reports true to callback.
 */
package com.braderix.xplayer.ui.activity

class LiveRecordingSwitchPathCallback(private val callback: (Boolean) -> Unit) : (String) -> Unit {
    override fun invoke(it: String) {
        it.length
        callback(true)
    }
}
