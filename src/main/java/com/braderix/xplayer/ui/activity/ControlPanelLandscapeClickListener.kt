/*
 * Click listener that switches the player activity to landscape orientation whenever the base
 * class lets onPreventFastClick run.
 */
package com.braderix.xplayer.ui.activity

import android.view.View
import com.braderix.xplayer.widget.PreventFastOnClickListener

class ControlPanelLandscapeClickListener(
    enabled: Boolean,
    limit: Long,
    private val activity: YRP2PLivePlayerActivity
) : PreventFastOnClickListener(enabled, limit) {

    override fun onPreventFastClick(view: View?) {
        activity.setLandscapeOrientation(true)
    }
}
