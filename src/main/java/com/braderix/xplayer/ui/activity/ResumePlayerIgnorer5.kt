/*
 * Singleton no-op callback that accepts and ignores a Boolean result.
 */
package com.braderix.xplayer.ui.activity

object ResumePlayerIgnorer5 : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
