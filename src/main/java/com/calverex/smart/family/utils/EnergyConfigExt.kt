/*
 * Helpers for home data: they copy a HomeBean into a FamilyBean, look up a home by id through
 * whichever source is available, and read a pack config flag. The home plugin is resolved once,
 * when the file's top-level properties are initialized.
 */
package com.calverex.smart.family.utils

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.bean.FamilyBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig

private val homePlugin: IThingHomePlugin = PluginManager.service(
    IThingHomePlugin::class.java
)

fun convertToFamilyBean(homeBean: HomeBean): FamilyBean {
    val familyBean = FamilyBean()
    familyBean.familyName = homeBean.name
    familyBean.address = homeBean.geoName
    familyBean.background = homeBean.background
    familyBean.familyStatus = homeBean.homeStatus
    familyBean.homeId = homeBean.homeId
    familyBean.lat = homeBean.lat
    familyBean.lon = homeBean.lon
    familyBean.inviteName = homeBean.inviteName
    // Manager power comes from the bean's managmentStatus() result, not from a plain field copy.
    familyBean.setFamilyManagerPower(homeBean.managmentStatus())
    return familyBean
}

fun getCurrentHomeBean(homeId: Long): HomeBean? {
    // Prefer the family micro service; fall back to the home plugin's data cache
    val familyService = MicroServiceManager.getInstance()
        .findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
    // The plugin cache is used only when no family service is registered, not when the service
    // lacks the home.
    return if (familyService != null) {
        familyService.homeProxy.getHomeBean(homeId)
    } else {
        homePlugin.getDataInstance().getHomeBean(
            homeId
        )
    }
}

fun isEnergyApp(): Boolean {
    // The resource boolean is only the default; a pack config value for the same key overrides it.
    return PackConfig.getBoolean(
        "is_support_about_update_log", ThingSdk.getApplication().resources.getBoolean(R.bool.is_support_about_update_log)
    )
}
