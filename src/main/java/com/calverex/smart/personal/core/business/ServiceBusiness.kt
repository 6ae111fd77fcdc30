/*
 * Fetches service configuration for a home. The home id and a type code are posted to a
 * session-bound API, and the reply is parsed into ServiceBean.
 */
package com.calverex.smart.personal.core.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.bean.ServiceBean

class ServiceBusiness : Business() {
    /**
     * The listener may be null; it is passed to asyncRequest as it is.
     */
    fun getThirdPartyInfo(homeId: Long, type: Int, listener: ResultListener<ServiceBean>?) {
        val params = ApiParams(MORE_SERVICE_API, "4.0")
        params.setSessionRequire(true)
        params.putPostData("type", type)
        params.putPostData("homeId", homeId)
        asyncRequest(params, ServiceBean::class.java, listener)
    }

    companion object {
        private const val MORE_SERVICE_API = "m.ecm.cvas.service.config.get"
    }
}
