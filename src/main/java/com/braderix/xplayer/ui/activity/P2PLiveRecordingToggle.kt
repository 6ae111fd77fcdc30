/*
 * Toggles recording from a single button. When the activity reports recording is on, it stops
 * recording; otherwise it starts it. Either way, the Boolean result is discarded.
 */
package com.braderix.xplayer.ui.activity

/**
 * 本类用于：描述录制开关回调
 */
internal class P2PLiveRecordingToggle(
    private val activity: YRP2PLivePlayerActivity
) : Function0<Unit> {

    override fun invoke() {
        if (activity.isRecordingOn()) {
            // 停止录像
            activity.stopRecording(false, true, IgnoreP2PStopRecordingResult)
        } else {
            // 启动录像，第二个参数取默认值
            activity.recordingSwitch(true) { IgnoreP2PRecordingSwitchResult(it) }
        }
    }
}
