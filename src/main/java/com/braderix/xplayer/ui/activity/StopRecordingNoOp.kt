/*
 * Boolean callback with an empty body that discards its value.
 */
package com.braderix.xplayer.ui.activity

internal object StopRecordingNoOp : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
    }

}
