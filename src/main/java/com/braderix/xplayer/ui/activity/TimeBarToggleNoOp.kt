/*
 * Boolean callback that takes its argument and leaves everything unchanged.
 */
package com.braderix.xplayer.ui.activity

internal object TimeBarToggleNoOp : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
    }

}
