/*
 * Logic block for the home add-device action: it records a stat event and passes the click to the
 * list controller.
 */
package com.calverex.smart.device.list.block

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.util.StatUtil
import com.calverex.smart.homepage.api.BaseLogicBlock

class AddDeviceBlock(lifecycleOwner: LifecycleOwner) :
    BaseLogicBlock(lifecycleOwner, "home_go_to_add_device") {
    override fun run(data: Bundle?) {
        StatUtil.setStatEvent("thing_dtk1xb28rbwfdu7w9x84iz35n3l34211")
        // Each step in the chain is null-safe. A missing service, config or controller drops the
        // click without notice, but only after the stat event has been recorded.
        serviceOf<AbsDeviceListService>()?.deviceListConfig?.deviceListController?.onAddDeviceClick()
    }
}
