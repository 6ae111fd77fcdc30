/*
 * No-op Boolean callback for when the result needs no handling.
 */
package com.braderix.xplayer.ui.activity

object SendCloseSleepIgnorer : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
