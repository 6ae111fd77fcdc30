/*
 * Handles a finished recording on the P2P live screen: with showThumbnail set and a non-empty
 * path, success alerts and shows the clip's thumbnail, while failure only alerts; callback then
 * always gets true.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.databinding.ActivityYrXplayerP2pLivePlayerBinding
import com.braderix.xplayer.extension.showAlert

class P2PLiveRecordingSwitchHandler(
    private val showThumbnail: Boolean, 
    private val activity: YRP2PLivePlayerActivity, 
    private val callback: (Boolean) -> Unit
) : (String, Boolean) -> Unit {
    override fun invoke(recordPath: String, value: Boolean) {
        // An empty recordPath skips both branches, even when value is true.
        if (showThumbnail && value && recordPath.isNotEmpty()) {
            activity.showAlert(P2PLiveRecordingSuccessMessage(activity))
            activity.showThumbnail(
                activity.binding.xpLivePlayerThumbnail, 
                recordPath, 
                true
            )
        } else if (showThumbnail && !value && recordPath.isNotEmpty()) {
            activity.showAlert(P2PLiveRecordingFailMessage(activity))
        }
        callback(true)
    }
}
