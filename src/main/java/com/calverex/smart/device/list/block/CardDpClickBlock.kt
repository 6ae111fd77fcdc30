/*
 * Logic block that sends a tap on a single card dp to the dp controller's onFunctionClick.
 */
package com.calverex.smart.device.list.block

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.device.list.api.bean.SingleDp
import com.calverex.smart.device.list.api.ui.IDpController
import com.calverex.smart.homepage.api.BaseLogicBlockEx

/**
 * 点击设备卡片DP的block
 */
class CardDpClickBlock(
    lifecycleOwner: LifecycleOwner,
    private val dpController: IDpController
) :
    BaseLogicBlockEx(lifecycleOwner, "device_card_dp_click") {
    override fun runEx(data: Any?) {
        // Only SingleDp payloads are handled; any other data, including null, is ignored.
        if (data is SingleDp) {
            dpController.onFunctionClick(data.homeItemUIBean, data.dpUiBean)
        }
    }
}
