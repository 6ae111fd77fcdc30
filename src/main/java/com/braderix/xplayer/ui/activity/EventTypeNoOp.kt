/*
 * Boolean callback whose invoke body is empty, ignoring the value.
 */
package com.braderix.xplayer.ui.activity

internal object EventTypeNoOp : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
    }

}
