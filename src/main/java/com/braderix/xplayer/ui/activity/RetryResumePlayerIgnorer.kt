/*
 * No-op Boolean callback; whatever result arrives is simply dropped.
 */
package com.braderix.xplayer.ui.activity

object RetryResumePlayerIgnorer : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
