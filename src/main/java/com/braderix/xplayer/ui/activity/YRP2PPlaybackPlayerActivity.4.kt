package com.braderix.xplayer.ui.activity

import com.mivizo.logger.YRLog
import com.braderix.xplayer.databinding.ActivityYrXplayerP2pPlaybackPlayerBinding
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.widget.eventbar.YREventBarViewRepository

open class YRP2PPlaybackPlayerActivity : YRBaseP2PPlayerActivity<ActivityYrXplayerP2pPlaybackPlayerBinding>() {

    private var TAG = javaClass.simpleName

    private fun initData() {
        YRLog.e(TAG, "-->> initData deviceId ${obtainDeviceId()} modelId ${obtainModelId()}")
        getBasePlayerVM().fetchDeviceInfo(obtainDeviceId(), obtainModelId())
        TAG += "-${getDeviceUuid()}"
        addDefaultWaveoutState()

        if (obtainOpenSource().isEmpty()) {
            setWarningOfVideoIsFoundEnable(true)
        } else {
            setWarningOfVideoIsFoundEnable(false)
        }

        YREventBarViewRepository.reset()

        getBasePlayerVM().deviceStorageMode.value =
            PlayerHelper.getDeviceStorageMode(getDeviceUuid(), obtainPlayMode(), checkIsOwner(), checkIsSupportSD())
    }

    fun enableControlPanelBtn(enable: Boolean, scene: String = "") {
        YRLog.e(TAG, "-->> enableControlPanelBtn scene $scene enable $enable")
        // Item state passed to both control panels: 2 when enabled, 0 when disabled.
        val newState = if (enable) {
            2
        } else {
            0
        }
        getBinding().controlPanel.updateItemsState(newState)
        getBinding().landSpaceControlPanel.updateItemsState(newState)
    }
}
