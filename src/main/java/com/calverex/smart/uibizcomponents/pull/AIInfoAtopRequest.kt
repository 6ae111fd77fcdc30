/*
 * Sends one asynchronous request for a product's AI info, keyed by pid, and passes the parsed
 * ProductAIInfoBean or the failure to the caller's listener.
 */
package com.calverex.smart.uibizcomponents.pull

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.uibizcomponents.pull.bean.ProductAIInfoBean

class AIInfoAtopRequest : Business() {

    private val MINI_APP_GET_AI_INFO = "m.life.ai.product.info"

    fun getAIInfo(pid: String, listener: ResultListener<ProductAIInfoBean>) {
        val params: ThingApiParams = ApiParams(MINI_APP_GET_AI_INFO, "1.0")
        val map = HashMap<String, String>()
        map["pid"] = pid
        // The pid is nested in a map under the "params" post field, not sent as a top-level field.
        params.putPostData("params", map)
        asyncRequest(params, ProductAIInfoBean::class.java, listener)
    }

}
