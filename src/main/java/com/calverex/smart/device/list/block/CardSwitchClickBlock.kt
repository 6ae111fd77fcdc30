/*
 * Logic block that sends a device card switch click to the dp controller's onSwitchClick.
 */
package com.calverex.smart.device.list.block

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ui.IDpController
import com.calverex.smart.homepage.api.BaseLogicBlockEx
import org.json.JSONException

/**
 * 点击设备卡片开关的block
 */
class CardSwitchClickBlock(
    lifecycleOwner: LifecycleOwner,
    private val dpController: IDpController
) :
    BaseLogicBlockEx(lifecycleOwner, "device_card_switch_click") {
    /**
     * Passes on the JSONException that IDpController.onSwitchClick may throw; payloads that are
     * not HomeItemUIBean are ignored.
     */
    @Throws(JSONException::class)
    override fun runEx(data: Any?) {
        if (data is HomeItemUIBean) {
            dpController.onSwitchClick(data)
        }
    }
}
