/*
 * Zero-argument action that does nothing when invoked and returns Unit.
 */
package com.braderix.xplayer.ui.activity

internal object TimeBarActionNoOp : Function0<Unit> {

    override fun invoke() {
    }

}
