/*
 * Ignores the path it receives and always reports true to callback.
 */
package com.braderix.xplayer.ui.activity

internal class PlaybackRecordingSwitchPathCallback(private val callback: (Boolean) -> Unit) : (String) -> Unit {
    override fun invoke(path: String) {
        path.length
        callback(true)
    }
}
