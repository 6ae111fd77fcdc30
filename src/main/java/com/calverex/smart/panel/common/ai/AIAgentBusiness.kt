/*
 * Requests the product AI info for a pid from the MINI_APP_GET_AI_INFO API, version 1.0, and hands
 * the parsed result to the listener asynchronously.
 */
package com.calverex.smart.panel.common.ai

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business

/**
 * AI Agent 业务接口
 */
class AIAgentBusiness : Business() {

    companion object {
        private const val MINI_APP_GET_AI_INFO = "m.life.ai.product.info"
    }

    fun getAIInfo(pid: String, listener: ResultListener<ProductAIInfoBean>) {
        val apiParams = ApiParams(MINI_APP_GET_AI_INFO, "1.0")
        // The pid is sent inside a map under the post field params.
        apiParams.putPostData("params", mapOf("pid" to pid))
        asyncRequest(apiParams, ProductAIInfoBean::class.java, listener)
    }
}
