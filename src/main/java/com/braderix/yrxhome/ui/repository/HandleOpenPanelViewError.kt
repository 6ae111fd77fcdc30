package com.braderix.yrxhome.ui.repository

import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns an exception from the open panel flow into the same 102 result map.
 */
suspend fun FlowCollector<Map<String, Any>>.handleOpenPanelViewError(e: Throwable) {

    val resultMap = mutableMapOf<String, Any>()
    resultMap["result_code"] = 102
    resultMap["error_msg"] = e.toString()
    this.emit(resultMap)
}
