/*
 * Shared callback that accepts a Boolean result and discards it.
 */
package com.braderix.xplayer.ui.activity

object ReleasePlayerIgnorer7 : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
