/*
 * Click listener whose handler closes the player through the activity; the base class, given
 * enabled and limit, decides when onPreventFastClick runs.
 */
package com.braderix.xplayer.ui.activity

import android.view.View
import com.braderix.xplayer.widget.PreventFastOnClickListener

class ControlPanelCloseClickListener(
    enabled: Boolean,
    limit: Long,
    private val activity: YRP2PLivePlayerActivity
) : PreventFastOnClickListener(enabled, limit) {

    override fun onPreventFastClick(view: View?) {
        // The completion callback ignores its Boolean result, so nothing happens after the close
        // finishes.
        activity.closePlayer(false, true, SetupControlPanelCallback)
    }
}
