/*
 * Boolean callback that, whatever result it receives, sets the recording item to state 0 with a
 * true flag in both the portrait and landscape control panels.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.databinding.ActivityYrLivePlayerBinding

internal class LiveRecordingStateCallback(private val activity: YRLivePlayerActivity) : (Boolean) -> Unit {
            override fun invoke(success: Boolean) {
                activity.binding
                    .controlPanel.updateItemState("recording", 0, true)
                activity.binding
                    .controlPanelLandSpace.updateItemState("recording", 0, true)
            }
        }
