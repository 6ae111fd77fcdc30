/*
 * Shared Boolean callback that ignores its argument and does nothing.
 */
package com.braderix.xplayer.ui.activity

private object TimeBarView7NoOpCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = Unit
}
