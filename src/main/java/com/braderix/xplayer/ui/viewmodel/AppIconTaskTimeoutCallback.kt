/*
 * Calls the callback each time the reported remaining time is zero or negative.
 */
package com.braderix.xplayer.ui.viewmodel

internal class AppIconTaskTimeoutCallback(
    val callback: () -> Unit
) : (Long) -> Unit {
    override fun invoke(remaining: Long) {
        if (remaining <= 0L) {
            callback()
        }
    }
}
