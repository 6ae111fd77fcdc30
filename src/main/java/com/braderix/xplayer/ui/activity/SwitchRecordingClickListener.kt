/*
 * Click handler that toggles recording on the activity with needAlert false and postAlert true,
 * discarding the Boolean result through IgnoreStopRecordingResult.
 */
package com.braderix.xplayer.ui.activity

import android.view.View
import com.braderix.xplayer.widget.PreventFastOnClickListener

class SwitchRecordingClickListener(
    enable: Boolean, intervalTime: Long, private val activity: YRLivePlayerActivity
) : PreventFastOnClickListener(enable, intervalTime) {

    override fun onPreventFastClick(v: View?) {
        activity.switchRecording(needAlert = false, postAlert = true, action = IgnoreStopRecordingResult)
    }

}
