/*
 * Wraps a Boolean callback and passes each result on to it unchanged.
 */
package com.braderix.xplayer.ui.activity

class ReleasePlayerForwarder5(private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        callback(p1)
    }
}
