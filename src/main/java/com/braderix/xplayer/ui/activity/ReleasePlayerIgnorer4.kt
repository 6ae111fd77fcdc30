/*
 * Singleton Boolean callback whose invoke does nothing with the result.
 */
package com.braderix.xplayer.ui.activity

object ReleasePlayerIgnorer4 : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
