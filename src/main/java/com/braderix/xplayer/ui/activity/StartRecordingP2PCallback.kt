/*
 * Passes the recording path unchanged to the wrapped callback and adds no other behaviour.
 */
package com.braderix.xplayer.ui.activity

class StartRecordingP2PCallback(
    private val callback: (String) -> Unit
) : Function1<String, Unit> {
    override fun invoke(
        path: String
    ) {
        callback.invoke(path)
    }
}
