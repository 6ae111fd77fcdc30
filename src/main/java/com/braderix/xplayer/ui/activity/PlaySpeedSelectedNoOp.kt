/*
 * PlaySpeedModel listener whose invoke ignores the selected model entirely.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.widget.itemdelegate.PlaySpeedModel

internal object PlaySpeedSelectedNoOp : (PlaySpeedModel) -> Unit {

    override fun invoke(p1: PlaySpeedModel) {
    }

}
