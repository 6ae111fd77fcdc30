/*
 * Singleton Boolean callback that ignores the result it receives.
 */
package com.braderix.xplayer.ui.activity

object ResumePlayerIgnorer2 : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
