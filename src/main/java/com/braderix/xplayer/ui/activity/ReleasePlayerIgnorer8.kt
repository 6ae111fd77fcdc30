/*
 * Singleton no-op Boolean callback; the result passed in is ignored.
 */
package com.braderix.xplayer.ui.activity

object ReleasePlayerIgnorer8 : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
