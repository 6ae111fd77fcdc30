/*
 * Forwards each Boolean result unchanged to the callback it was built with.
 */
package com.braderix.xplayer.ui.activity

class ReleasePlayerForwarder9(private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        callback(p1)
    }
}
