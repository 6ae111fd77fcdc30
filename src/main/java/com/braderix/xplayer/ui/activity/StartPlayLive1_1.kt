/*
 * Shared Boolean callback that accepts a result and performs no action.
 */
package com.braderix.xplayer.ui.activity

internal object StartPlayLive1_1 : (Boolean) -> Unit {
    override fun invoke(res: Boolean) {}
}
