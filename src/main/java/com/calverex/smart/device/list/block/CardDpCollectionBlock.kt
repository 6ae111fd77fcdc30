/*
 * Logic block that asks the dp controller to show more functions for a device card.
 */
package com.calverex.smart.device.list.block

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ui.IDpController
import com.calverex.smart.homepage.api.BaseLogicBlockEx

/**
 * 显示更多dp的block
 */
class CardDpCollectionBlock(
    lifecycleOwner: LifecycleOwner,
    private val dpController: IDpController
) : BaseLogicBlockEx(lifecycleOwner, "device_card_show_dp_controller") {
    override fun runEx(data: Any?) {
        // Only HomeItemUIBean payloads reach the controller; any other value is ignored.
        if (data is HomeItemUIBean) {
            dpController.onShowMoreFunClick(data)
        }
    }
}
