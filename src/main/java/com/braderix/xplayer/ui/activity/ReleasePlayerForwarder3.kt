/*
 * Wraps a Boolean callback and hands each result straight through to it.
 */
package com.braderix.xplayer.ui.activity

class ReleasePlayerForwarder3(private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        callback(p1)
    }
}
