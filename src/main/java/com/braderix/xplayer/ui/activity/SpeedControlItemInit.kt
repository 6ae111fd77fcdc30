/*
 * Fills a control panel item model as the speed entry by setting its display name and state icons.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.R
import com.braderix.xplayer.widget.PlayerControlItemModel

internal object SpeedControlItemInit : (PlayerControlItemModel) -> Unit {
    override fun invoke(model: PlayerControlItemModel) {
        model.name = "Speed"
        // The same drawable is set for the on, off and disabled states, so this item's icon does
        // not change with its state.
        model.onIconRes = R.drawable.yr_xp_ic_control_panel_speed
        model.offIconRes = R.drawable.yr_xp_ic_control_panel_speed
        model.disableIconRes = R.drawable.yr_xp_ic_control_panel_speed
    }
}
