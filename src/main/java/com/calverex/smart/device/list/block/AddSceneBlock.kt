/*
 * Logic block for the home add-scene action: it records two stat events and then passes the click
 * to the device list controller.
 */
package com.calverex.smart.device.list.block

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.util.StatUtil
import com.calverex.smart.homepage.api.BaseLogicBlock

/**
 * 从首页中进入到添加场景的 block
 */
class AddSceneBlock(
    lifecycleOwner: LifecycleOwner
): BaseLogicBlock(lifecycleOwner, "home_go_to_add_scene") {
    override fun run(bundle: Bundle?) {
        // The first id is recorded without parameters, and the second with source, home and
        // position parameters.
        val ev = "thing_sksmj5qwgnjwyg3pq8hb1qecfew2bu02" to "thing_hkb0hxyofprzt0a3kuvh0iiok78r6sre"
        StatUtil.setStatEvent(ev.first)

        // homeId becomes "0" when the service, config or relation manager is missing.
        StatUtil.setStatEvent(ev.second, mapOf(
            "tab_from" to "3",
            "homeId" to (serviceOf<AbsDeviceListService>()?.deviceListConfig?.relationManager?.relationId() ?: 0L).toString(),
            "position" to "topButton"
        ))
        serviceOf<AbsDeviceListService>()?.deviceListConfig?.deviceListController?.onAddSceneClick()
    }
}
