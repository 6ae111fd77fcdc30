package com.calverex.smart.device.list.block

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.homepage.api.BaseLogicBlock

/**
 * The home's "home_data" block: action "load" (sent by the list's refresh action, a home change and the space
 * pages) fetches the home's devices and groups through the device list's data API, from the cache when
 * "useCache" is set and without asking the cloud when "onlyCache" is set; the list's data then reaches the
 * "device_list_refresh" observers.
 */
class HomeDataBlock(lifecycleOwner: LifecycleOwner) : BaseLogicBlock(lifecycleOwner, "home_data") {

    override fun run(bundle: Bundle?) {
        if (bundle?.getString("action") != "load") return
        logDevList("HomeDataBlock => load")
        serviceOf<AbsDeviceDataService>()?.dataApi
            ?.fetchDevList(null, bundle.getBoolean("useCache"), bundle.getBoolean("onlyCache"))
    }
}
