/*
 * Boolean callback that ignores its argument and has no effect.
 */
package com.braderix.xplayer.ui.activity

internal object PlaybackSeekNoOp : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
    }

}
