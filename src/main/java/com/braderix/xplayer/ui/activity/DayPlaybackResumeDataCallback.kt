/*
 * A (Boolean) -> Unit singleton whose invoke drops the result it gets.
 */
package com.braderix.xplayer.ui.activity

internal object DayPlaybackResumeDataCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
