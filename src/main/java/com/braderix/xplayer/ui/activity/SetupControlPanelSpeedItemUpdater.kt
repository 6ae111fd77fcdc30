/*
 * Sets up a control panel item as the speed item. It names the item and uses a single speed icon
 * for the on, off and disabled states, so the icon never changes with state.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.R
import com.braderix.xplayer.widget.PlayerControlItemModel

internal object SetupControlPanelSpeedItemUpdater : (PlayerControlItemModel) -> Unit {
    override fun invoke(itemModel: PlayerControlItemModel) {
        itemModel.name = "Speed"
        itemModel.onIconRes = R.drawable.yr_xp_ic_control_panel_speed
        itemModel.offIconRes = R.drawable.yr_xp_ic_control_panel_speed
        itemModel.disableIconRes = R.drawable.yr_xp_ic_control_panel_speed
    }
}
