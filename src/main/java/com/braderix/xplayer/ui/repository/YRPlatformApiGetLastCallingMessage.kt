/*
 * Takes the first response of the getLastCallingMessage flow, or null if the flow ends empty, and
 * emits one map. Its "result_code" is 100 for response code 1000 and 102 otherwise, and its
 * "result_data" holds "resp_code" plus the response's fields read by reflection.
 */
package com.braderix.xplayer.ui.repository

import com.mivizo.base.utils.ReflectionMapHelper
import com.mivizo.business.apisdk.client.bean.ApiResponse
import com.braderix.xplayer.ui.repository.bean.YRLastCallingMessageResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

suspend fun FlowCollector<Map<String, Any?>>.emitLastCallingMessage() {
    val response: ApiResponse<YRLastCallingMessageResult>? =
            YRPlatformApi.platformApi.getLastCallingMessage().firstOrNull()
    val dataMap: MutableMap<String, Any?> = mutableMapOf()
    // 100: request succeeded, 102: request failed
    dataMap["result_code"] = if (response?.code == 1000) 100 else 102
    dataMap["result_data"] = mutableMapOf<String, Any?>().apply {
        // This is 0 when no response arrived.
        this["resp_code"] = response?.code ?: 0
        response?.let {
            this.putAll(ReflectionMapHelper.toMap(it))
        }
    }
    val errorMap = dataMap.toMap()
    emit(errorMap)
}
