/*
 * Click listener that opens the quality selector, passing the player's current quality so the
 * selector can start from it.
 */
package com.braderix.xplayer.ui.activity

import android.view.View
import com.braderix.xplayer.widget.PreventFastOnClickListener

class ControlPanelQualityClickListener(
    enabled: Boolean,
    limit: Long,
    private val activity: YRP2PLivePlayerActivity
) : PreventFastOnClickListener(enabled, limit) {

    override fun onPreventFastClick(view: View?) {
        activity.dealShowPlayerQualitySelector(activity.getPlayerQuality())
    }
}
