package com.braderix.yrxhome.ui.repository

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Map<String, Any>>.collectPanelView(params: Map<String, Any>?) {

    // Every outcome emits one map whose result_code is 100 on success or 102 on failure.
    val resultMap = mutableMapOf<String, Any>()
    resultMap["result_code"] = 0

    // Null or empty params short-circuit with 102 before any repository call is made.
    if (params == null || params.isEmpty()) {
        resultMap["result_code"] = 102
        resultMap["error_msg"] = "request params is null"
        this.emit(resultMap)
        return
    }

    val result = YRXHomeRepository.getPanelInfoFlow(params)
    if (result.code == 1000 && result.code == 1000) {
        resultMap["result_code"] = 100
        // The responsed value is cast to a map, so a non-map response throws here; a missing data
        // key stores Unit.
        resultMap["result_data"] = (result.responsed as MutableMap<String, Any>)["data"] ?: Unit
        this.emit(resultMap)
    } else {
        resultMap["result_code"] = 102
        resultMap["error_msg"] = result.errorMsg.toString()
        this.emit(resultMap)
    }
}
