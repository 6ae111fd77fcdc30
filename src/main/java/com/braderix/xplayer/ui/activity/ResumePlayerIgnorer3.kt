/*
 * No-op Boolean callback for a result that needs no reaction.
 */
package com.braderix.xplayer.ui.activity

object ResumePlayerIgnorer3 : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
