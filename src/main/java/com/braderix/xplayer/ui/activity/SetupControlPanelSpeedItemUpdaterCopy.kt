/*
 * Sets the same name and icons as SetupControlPanelSpeedItemUpdater, so either one leaves an item
 * configured identically. The one speed icon covers the on, off and disabled states.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.R
import com.braderix.xplayer.widget.PlayerControlItemModel

internal object SetupControlPanelSpeedItemUpdaterCopy : (PlayerControlItemModel) -> Unit {
    override fun invoke(itemModel: PlayerControlItemModel) {
        itemModel.name = "Speed"
        itemModel.onIconRes = R.drawable.yr_xp_ic_control_panel_speed
        itemModel.offIconRes = R.drawable.yr_xp_ic_control_panel_speed
        itemModel.disableIconRes = R.drawable.yr_xp_ic_control_panel_speed
    }
}
