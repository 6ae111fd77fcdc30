/*
 * No-op Boolean callback, used where the outcome needs no handling.
 */
package com.braderix.xplayer.ui.activity

object ReleasePlayerIgnorer6 : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
