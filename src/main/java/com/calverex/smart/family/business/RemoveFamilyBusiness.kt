/*
 * Sends one request for a home's service status and delivers the result as a
 * CheckServiceStatusResult through the listener; the class holds no state.
 */
package com.calverex.smart.family.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.family.bean.CheckServiceStatusResult

class RemoveFamilyBusiness : Business() {
    /**
     * 查询家庭的服务状态,key传入homeId
     *
     * @param homeId
     * @param listener
     */
    fun checkServiceStatus(homeId: String, listener: ResultListener<CheckServiceStatusResult>) {
        val request: ThingApiParams = ApiParams(
            "m.ecm.cvas.service.status.check",
            "1.0"
        )
        request.putPostData(
            "type",
            "home"
        )
        // The same homeId string is sent twice: under the generic "key", paired with type "home",
        // and under "homeId".
        request.putPostData("key", homeId)
        request.putPostData("homeId", homeId)
        asyncRequest(request, CheckServiceStatusResult::class.java, listener)
    }
}
