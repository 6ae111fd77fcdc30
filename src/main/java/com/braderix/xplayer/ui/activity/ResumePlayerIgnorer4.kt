/*
 * Shared Boolean callback whose invoke discards the given result.
 */
package com.braderix.xplayer.ui.activity

object ResumePlayerIgnorer4 : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
