/*
 * Handles the device card long-press block by running it again as "home_hub_more_device" and
 * copying the incoming "id" into "uiBeanId".
 */
package com.calverex.smart.device.list.block

import android.os.Bundle

import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.block.ObservableBaseLogicBlock

/**
 * 主页长按点击处理
 */
class DeviceLongClickBlock(lifecycleOwner: LifecycleOwner) :
    ObservableBaseLogicBlock<Any>(lifecycleOwner, "device_card_long_press") {
    override fun run(bundle: Bundle?) {
        serviceOf<AbsHomeCommonLogicService>()?.executeBlock("home_hub_more_device",
            Bundle().apply {
                // A null bundle or a missing "id" puts a null uiBeanId.
                putString("uiBeanId", bundle?.getString("id"))
            }
        )
    }
}
