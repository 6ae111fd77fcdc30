package com.braderix.yrxhome.ui.repository

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Map<String, Any>>.collectNetworkDetector() {

    val resultMap = mutableMapOf<String, Any>()
    resultMap["result_code"] = 0

    // Up to three ping attempts; the first success reports the network as reachable
    for (i in 0..2) {
        if (YRXHomeRepository.ping()) {
            resultMap["result_code"] = 100
            resultMap["result_data"] = true
            this.emit(resultMap)
            return
        } else {
            continue
        }
    }

    // An unreachable network is still a successful check, reported as code 100 with false data.
    resultMap["result_code"] = 100
    resultMap["result_data"] = false
    this.emit(resultMap)
}
