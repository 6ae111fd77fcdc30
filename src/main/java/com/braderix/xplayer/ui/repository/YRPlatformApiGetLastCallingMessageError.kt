/*
 * Maps any throwable to a single map with result_code 102, ignoring the throwable.
 */
package com.braderix.xplayer.ui.repository

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Map<String, Any?>>.emitLastCallingMessageError(e: Throwable) {
    val errorMap = mapOf("result_code" to 102)
    emit(errorMap)
}
