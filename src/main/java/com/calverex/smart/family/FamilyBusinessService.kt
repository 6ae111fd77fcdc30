package com.calverex.smart.family

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.api.AbsFamilyBusinessService
import com.calverex.smart.family.api.IDefaultFamilyLogic
import com.calverex.smart.family.business.FamilyActionBusiness
import com.calverex.smart.family.main.view.R
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.thingpackconfig.PackConfig

/** The app's family business: the no-home page's single instance, the tips and events the family pages ask for. */
@ThingService("com.calverex.smart.family.api.AbsFamilyBusinessService")
class FamilyBusinessService : AbsFamilyBusinessService() {
    @Volatile
    private var noFamilyActivityInTop = false

    /** The role manager's no-permission dialog (ask the home's manager). */
    override fun showNoManagerPermissionTip(activity: Activity) {
        MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
            ?.roleManager?.showNoPermissionDialog(activity, null)
    }

    /** Tells the modules of the family action event that the user left (or was removed from) the home. */
    override fun sendLeaveFamilyEvent(homeId: Long) {
        UrlRouter.sendEvent(FamilyActionBusiness.EVENT_FAMILY_ACTION, Bundle().apply {
            putString("action", "leaveFamily")
            putLong("homeId", homeId)
        })
    }

    override fun noFamilyActivityInTop(): Boolean = noFamilyActivityInTop

    override fun setFamilyActivityInTop(inTop: Boolean) {
        noFamilyActivityInTop = inTop
    }

    /** The app has no rule of its own for the home made for the user: callers use the home's name and place. */
    override fun obtainDefaultFamilyLogic(context: Context): IDefaultFamilyLogic? = null

    /** Rooms are shown unless the packed config (or the build's default) disables them. */
    override fun isSupportRoom(context: Context): Boolean =
        !PackConfig.getBoolean("disable_family_room", context.resources.getBoolean(R.bool.disable_family_room))

    /** Tells the modules of the family action event that the current home was completed (action completeFamily). */
    override fun sendFamilyCompleteEvent(homeId: Long, name: String?, lon: Double, lat: Double, address: String?, rooms: List<String>) {
        UrlRouter.sendEvent(FamilyActionBusiness.EVENT_FAMILY_ACTION, Bundle().apply {
            putString("action", "completeFamily")
            putLong("homeId", homeId)
            putString("name", name)
            putDouble("lon", lon)
            putDouble("lat", lat)
            putString("address", address)
            putStringArrayList("rooms", ArrayList(rooms))
        })
    }
}
