/*
 * Boolean callback that accepts the flag and deliberately does nothing.
 */
package com.braderix.xplayer.ui.activity

internal object DatePanelSelectNoOp : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
    }

}
