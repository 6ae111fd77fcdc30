package com.braderix.yrxhome.ui.repository

import kotlinx.coroutines.flow.FlowCollector

/**
 * Exception path: emits 102 with the throwable's toString as error_msg.
 */
internal suspend fun FlowCollector<Map<String, Any>>.emitAssetsPanelViewFailure(e: Throwable) {
    val response = mutableMapOf<String, Any>()
    response["result_code"] = 102
    response["error_msg"] = e.toString()
    emit(response)
}
