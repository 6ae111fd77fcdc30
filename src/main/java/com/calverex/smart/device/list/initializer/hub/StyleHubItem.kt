/*
 * Hub entry that switches the device list between grid and list layout. Its icon and name show the
 * other layout: in grid style they offer the list option, otherwise the grid option. run asks the
 * device list service to change style. The item is disabled in pad landscape mode.
 */
package com.calverex.smart.device.list.initializer.hub

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.initializer.R

class StyleHubItem(context: Context, lifecycleOwner: LifecycleOwner) :
    MoreHubItem(context, lifecycleOwner, "home_hub_more_style") {

    override fun getIcon(): Int {
        // A null service counts as not grid, so the grid icon and grid label are shown.
        return if (service?.isGridStyle() == true) {
            R.drawable.home_device_list_icon
        } else {
            R.drawable.home_device_grid_icon
        }
    }

    override fun getName(): String {
        return if (service?.isGridStyle() == true) {
            context.getString(R.string.sl_homepage_list_sort)
        } else {
            context.getString(R.string.sl_homepage_grid_sort)
        }
    }

    private val service by lazy {
        serviceOf<AbsDeviceListService>()
    }

    override fun isEnabled(): Boolean {
        return !ThingPadUtil.isPadLandScapeMode()
    }

    override fun run(bundle: Bundle?) {
        // If the device list service is missing, the click does nothing.
        serviceOf<AbsDeviceListService>()?.changeStyle()

    }
}
