/*
 * Records when the first video frame appeared for a play event.
 */
package com.braderix.webrtc.controller

import com.mivizo.logger.YRLog

class UpdatePlayEventFirstFrameAction(
    private val firstFrameTime: Long,
    private val deviceId: String
) : (PlayEvent) -> Unit {
    override fun invoke(playEvent: PlayEvent) {
        // Only the first call counts: once firstFrameTime is nonzero, later calls neither log nor
        // overwrite it.
        if (playEvent.firstFrameTime == 0L) {
            YRLog.e(EventTrackController.TAG, "埋点 10030 首帧出图 uuid $deviceId ed_ts $firstFrameTime")
            playEvent.firstFrameTime = firstFrameTime
        }
    }
}
