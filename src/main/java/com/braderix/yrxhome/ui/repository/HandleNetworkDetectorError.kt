package com.braderix.yrxhome.ui.repository

import kotlinx.coroutines.flow.FlowCollector

/**
 * Only an exception yields 102 for the network detector.
 */
suspend fun FlowCollector<Map<String, Any>>.handleNetworkDetectorError(e: Throwable) {

    val resultMap = mutableMapOf<String, Any>()
    resultMap["result_code"] = 102
    resultMap["error_msg"] = e.toString()
    this.emit(resultMap)
}
