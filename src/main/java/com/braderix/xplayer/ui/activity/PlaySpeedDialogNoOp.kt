/*
 * PlaySpeedModel callback that takes the model and does nothing with it.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.widget.itemdelegate.PlaySpeedModel

internal object PlaySpeedDialogNoOp : (PlaySpeedModel) -> Unit {

    override fun invoke(p1: PlaySpeedModel) {
    }

}
