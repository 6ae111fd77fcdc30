package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.R
import com.braderix.xplayer.widget.PlayerControlItemModel

/**
 * Same setup as SpeedControlItemInit: one speed icon for all three states, labelled "Speed".
 */
internal object SpeedControlItemInit2 : (PlayerControlItemModel) -> Unit {
    override fun invoke(it: PlayerControlItemModel) {
        it.name = "Speed"
        it.onIconRes = R.drawable.yr_xp_ic_control_panel_speed
        it.offIconRes = R.drawable.yr_xp_ic_control_panel_speed
        it.disableIconRes = R.drawable.yr_xp_ic_control_panel_speed
    }
}
