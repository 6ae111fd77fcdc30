/*
 * Click handler that passes enable and interval time to PreventFastOnClickListener; each handled
 * click asks the activity to switch to landscape orientation.
 */
package com.braderix.xplayer.ui.activity

import android.view.View
import com.braderix.xplayer.widget.PreventFastOnClickListener

class LandscapeClickListener(
    enable: Boolean, intervalTime: Long, private val activity: YRLivePlayerActivity
) : PreventFastOnClickListener(enable, intervalTime) {

    override fun onPreventFastClick(v: View?) {
        activity.setLandscapeOrientation(true)
    }
}
