/*
 * Singleton no-op callback that accepts a Boolean result and ignores it.
 */
package com.braderix.xplayer.ui.activity

object ListenerIgnorer10 : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
