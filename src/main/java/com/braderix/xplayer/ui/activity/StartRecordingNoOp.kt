/*
 * Boolean listener that accepts the flag and performs no work.
 */
package com.braderix.xplayer.ui.activity

internal object StartRecordingNoOp : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
    }

}
