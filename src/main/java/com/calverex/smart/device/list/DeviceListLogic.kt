/*
 * Registers the device list's logic blocks with the home logic service: the two card click
 * handlers, device grouping, add-device and add-scene. register reads the current device list
 * instance count, and every block gets the same behavior flag through addLogic.
 */
package com.calverex.smart.device.list

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.DeviceListInstanceCount
import com.calverex.smart.device.list.api.ext.getActivity
import com.calverex.smart.device.list.block.AddDeviceBlock
import com.calverex.smart.device.list.block.AddSceneBlock
import com.calverex.smart.device.list.block.DeviceGroupBlock
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.BaseLogicBlock

class DeviceListLogic {

    private fun addLogic(logicService: AbsHomeCommonLogicService, block: BaseLogicBlock, behavior:Boolean) {
        // With a single instance, behavior is false and the block gets true and -1. With more than
        // one instance it gets false and 0.
        block.setCustomBehavior(!behavior, if (behavior) 0 else -1) //intercept subsequently
        logicService.addLogic(block)
    }

    fun register(context: Context, lifecycleOwner: LifecycleOwner) {
        val currentCount = DeviceListInstanceCount.getTotalCurrent();
        // behavior is true only when more than one device list instance is counted.
        val behavior = (currentCount>1)
        serviceOf<AbsHomeCommonLogicService>()?.let { logicService ->
            addLogic(logicService, DeviceCardGroupIconClick(lifecycleOwner), behavior)
            addLogic(logicService, DeviceCardNameClick(lifecycleOwner), behavior)
            // add device group
            addLogic(logicService, DeviceGroupBlock(context.getActivity()!!, lifecycleOwner), behavior)
            //add device
            addLogic(logicService, AddDeviceBlock(lifecycleOwner), behavior)
            // add scene
            addLogic(logicService, AddSceneBlock(lifecycleOwner), behavior)
        }
    }
}
