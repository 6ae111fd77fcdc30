package com.braderix.xplayer.ui.activity

/**
 * 本类用于：描述录制开关回调
 */
internal class YRP2PLivePlayerActivitySetupControlPanelListener1_2(
    private val activity: YRP2PLivePlayerActivity
) : Function0<Unit> {

    /**
     * Chooses stop or start from the live isRecordingOn() state at click time, so one button
     * toggles both ways.
     */
    override fun invoke() {
        if (activity.isRecordingOn()) {
            // 停止录像
            activity.stopRecording(false, true, YRP2PLivePlayerActivitySetupControlPanelListener1_2_1)
        } else {
            // 启动录像，第二个参数取默认值
            activity.recordingSwitch(true) { YRP2PLivePlayerActivitySetupControlPanelListener1_2_2(it) }
        }
    }
}
