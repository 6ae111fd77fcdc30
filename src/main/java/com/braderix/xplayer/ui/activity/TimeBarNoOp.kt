/*
 * Boolean listener whose invoke ignores the flag and does nothing.
 */
package com.braderix.xplayer.ui.activity

internal object TimeBarNoOp : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
    }

}
