/*
 * Forwards each DIY home-mode request (experience device order, data query, data save) to one
 * DiyHomeModeBusiness and hands the caller's listener through unchanged, so results come straight
 * from that object.
 */
package com.calverex.smart.personal.core

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.api.IDiyHomeModeCore
import com.calverex.smart.personal.core.bean.DiyHomeDataBean
import com.calverex.smart.personal.core.bean.DiyHomeVasOrder
import com.calverex.smart.personal.core.business.DiyHomeModeBusiness

class DiyHomeModeCoreImpl : IDiyHomeModeCore {

    /**
     * Built on the first request only, and every later call reuses the same instance.
     */
    private val business: DiyHomeModeBusiness by lazy {
        DiyHomeModeBusiness()
    }

    override fun experienceDeviceOrder(listener: Business.ResultListener<DiyHomeVasOrder>) {
        business.experienceDeviceOrder(listener)
    }

    override fun queryDiyHomeModeData(listener: Business.ResultListener<DiyHomeDataBean>) {
        business.queryDiyHomeModeData(listener)
    }

    override fun saveDiyHomeModeData(
        diyHomeData: List<Map<String, String>>,
        listener: Business.ResultListener<Boolean>
    ) {
        business.saveDiyHomeModeData(diyHomeData, listener)
    }
}
