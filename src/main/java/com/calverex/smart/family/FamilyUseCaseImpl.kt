package com.calverex.smart.family

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.family.bean.FamilyBean
import com.calverex.smart.family.usecase.interf.IFamilyUseCase
import com.calverex.smart.family.utils.DataConvertUtil
import com.calverex.smart.interior.api.IThingHomePlugin

/** The user's homes, over the SDK's home plugin. */
class FamilyUseCaseImpl : IFamilyUseCase {
    private val homePlugin: IThingHomePlugin? = PluginManager.service(IThingHomePlugin::class.java)

    override fun getDefaultFamilyBean(homeId: Long): FamilyBean? =
        homePlugin?.dataInstance?.getHomeBean(homeId)?.let { DataConvertUtil.convertToFamilyBean(it) }

    override fun onDestroy() {
    }
}
