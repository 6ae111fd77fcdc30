/*
 * Fetches third-party service info for a home and type, delivering a ServiceBean through an
 * optional listener.
 */
package com.calverex.smart.personal.core.api

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.bean.ServiceBean

interface IPersonalServiceCore {
    /**
     * third party info
     */
    fun getThirdPartyInfo(homeId: Long, type: Int, listener: Business.ResultListener<ServiceBean>?)
}
