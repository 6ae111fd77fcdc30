/*
 * Singleton Boolean callback that ignores its argument, so the resume result is discarded.
 */
package com.braderix.xplayer.ui.activity

internal object ResumePlayerCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
