/*
 * Passes third-party info requests for a home to a ServiceBusiness instance; results come back
 * only through the given listener.
 */
package com.calverex.smart.personal.core

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.api.IPersonalServiceCore
import com.calverex.smart.personal.core.bean.ServiceBean
import com.calverex.smart.personal.core.business.ServiceBusiness

class PersonalServiceCoreImpl : IPersonalServiceCore {

    /**
     * Each instance owns its own business object.
     */
    private val business = ServiceBusiness()

    override fun getThirdPartyInfo(
        homeId: Long,
        type: Int,
        listener: Business.ResultListener<ServiceBean>?
    ) {
        business.getThirdPartyInfo(homeId, type, listener)
    }
}
