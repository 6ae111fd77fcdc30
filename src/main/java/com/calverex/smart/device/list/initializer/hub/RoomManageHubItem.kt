/*
 * Hub entry that opens room management. Whether it shows depends on room support, the number of
 * homes and whether the current home is a default family. On run it records stat events and routes
 * to "room_manage" behind the relation manager's admin check.
 */
package com.calverex.smart.device.list.initializer.hub

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.device.list.initializer.R
import com.calverex.smart.family.api.AbsFamilyBusinessService
import com.calverex.smart.homepage.utils.FamilyHomeUtils
import com.calverex.smart.homepage.utils.StatUtil

class RoomManageHubItem(context: Context, lifecycleOwner: LifecycleOwner) :
    MoreHubItem(context, lifecycleOwner, "home_hub_more_room") {


    private val service by lazy {
        serviceOf<AbsFamilyService>()
    }

    override fun getIcon(): Int {
        return R.drawable.homepage_room_manager
    }

    override fun getName(): String {
        return context.getString(R.string.sl_homepage_room_manager)
    }

    /**
     * Checks run in this order. A family business service reporting no room support disables the
     * item. Otherwise more than one home enables it. With one home, the item is enabled only if
     * home management is supported and the current home is not the default family. For example,
     * two homes give true, and one home with no current home bean gives false.
     */
    override fun isEnabled(): Boolean {
        //判断家庭服务过滤房间功能
        MicroServiceManager.getInstance()
            .findServiceByInterface<AbsFamilyBusinessService>(AbsFamilyBusinessService::class.java.name)
            ?.let {
                if (!it.isSupportRoom(context)) {
                    return false
                }
            }
        // A null service or list counts as one home, and an empty list counts as zero, so both
        // fall through to the single-home checks.
        var count = service?.getCurrentHomeBeanList()?.size ?: 1
        if (count > 1) {
            return true
        }
        val currentHome = service?.currentHomeBean
        var result = false
        if (currentHome != null) {
            result = FamilyConfigUtil.isSupportHomeManager()// 家庭配置项
            if (result) {
                // The cached extra bean is looked up by homeId and may be null. It is passed to
                // the default-family check as is.
                val extraBean = service?.homeExtraCache?.get(currentHome.homeId)
                result = !FamilyHomeUtils.isDefaultFamilyV2(context,currentHome,extraBean)
            }
        }
        return result

    }

    override fun run(bundle: Bundle?) {
        StatUtil.setStatEvent("2ec6bf7d398f63b1bab56d5746bf1549")
        StatUtil.setStatEvent("thing_6gxs0bhzurz55wm6jp7si74ecu16plol")
        // Navigation and the third stat event happen only inside adminCheck's callback, with the
        // event recorded after the route executes.
        relationManager?.adminCheck(context) {
            UrlRouter.execute(
                UrlRouter.makeBuilder(
                    context,
                    "room_manage"
                )
            )
            StatUtil.setStatEvent("4rOyhkMP5rJkl9SgraBRw")
        }

    }
}
