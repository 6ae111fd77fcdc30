/*
 * Passes each selected quality item straight to the wrapped listener, adding no behavior of its
 * own.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.widget.itemdelegate.PlayerQualityModel

class PlayerQualitySelectListener(
    private val listener: (PlayerQualityModel) -> Unit,
) : (PlayerQualityModel) -> Unit {
    override fun invoke(playerQualityModel: PlayerQualityModel) {
        listener.invoke(playerQualityModel)
    }
}
