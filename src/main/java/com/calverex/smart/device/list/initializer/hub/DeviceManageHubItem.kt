/*
 * Hub entry that opens device management. Its label and icon come from resources, and it is
 * enabled whenever the relation manager reports a non-negative role. On run it records two stat
 * events, then runs the relation manager's admin check. In that check's callback it routes to
 * "device_management", packing the home id, the selected room and the current list style into
 * extras.
 */
package com.calverex.smart.device.list.initializer.hub

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.initializer.R
import com.calverex.smart.homepage.utils.StatUtil

class DeviceManageHubItem(context: Context, lifecycleOwner: LifecycleOwner) :
    MoreHubItem(context, lifecycleOwner, "home_hub_more_device") {

    override fun getName(): String {
        return context.getString(R.string.homepage_device_management_title)
    }

    override fun getIcon(): Int {
        return R.drawable.homepage_client_order
    }

    private val listService by lazy {
        serviceOf<AbsDeviceListService>()
    }

    override fun isEnabled(): Boolean {
        // currentRole is -999 when no relation manager exists, which disables the item, while a
        // role of 0 still enables it.
        return currentRole >= 0
    }

    override fun run(bundle: Bundle?) {
        StatUtil.setStatEvent("3e9c21353d80a01330171d2c63fc1492")
        StatUtil.setStatEvent("thing_tqs9irl4z2bcgd8rrvx3xplwazvyazs7")
        // A null relationManager skips navigation entirely, though the stat events above have
        // already been recorded.
        relationManager?.adminCheck(context) {
            val extras = Bundle()
            extras.putLong("homeId", familyId)
            extras.putString("uiBeanId", bundle?.getString("uiBeanId"))
            extras.putString("roomName", listService?.getSelectedRoom()?.getName())
            // A style of 0 means grid. Any other case, including a null service, gives 1.
            extras.putInt("style", if (listService?.isGridStyle() == true) 0 else 1)
            // roomId is -1 when there is no service or no selected room.
            extras.putLong("roomId", listService?.getSelectedRoom()?.getId() ?: -1L)
            extras.putString("roomName", listService?.getSelectedRoom()?.getName())
            UrlRouter.execute(UrlRouter.makeBuilder(context, "device_management").putExtras(extras))
        }

    }
}
