package com.braderix.yrxhome.ui.repository

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Map<String, Any>>.emitHomeList() {
    val response = mutableMapOf<String, Any>()
    response["result_code"] = 0
    val familyResponse = YRXHomeRepository.getHomeListFromYRXTY()
    // Only code 1000 counts as success; responsed is passed on as result_data without conversion.
    if (familyResponse.code == 1000) {
        response["result_code"] = 100
        response["result_data"] = familyResponse.responsed
        emit(response)
    } else {
        response["result_code"] = 102
        response["error_msg"] = familyResponse.errorMsg
        emit(response)
    }
}
