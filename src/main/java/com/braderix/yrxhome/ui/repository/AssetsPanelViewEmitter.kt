package com.braderix.yrxhome.ui.repository

import com.mivizo.base.middleservice.YRMiddleServiceResponse

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Map<String, Any>>.emitAssetsPanelView(
    params: Map<String, Any?>?,
    panelViewResponse: YRMiddleServiceResponse<Any>,
) {
    val response = mutableMapOf<String, Any>()
    response["result_code"] = 0
    // Null or empty params emit 102 and return at once, so the panel response is never read.
    if (null == params || params.isEmpty()) {
        response["result_code"] = 102
        response["error_msg"] = "request params is null"
        emit(response)
        return
    }
    if (panelViewResponse.code == 1000 && panelViewResponse.code == 1000
    ) {
        response["result_code"] = 100
        // A missing "data" entry is stored as Unit, because the map holds only non-null values.
        response["result_data"] = (panelViewResponse.responsed as MutableMap<String, Any>)["data"] ?: Unit
    } else {
        response["result_code"] = 102
        response["error_msg"] = panelViewResponse.errorMsg.toString()
    }
    emit(response)
}
