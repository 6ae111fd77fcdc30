package com.braderix.xplayer.ui.repository

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a failure result when the status update throws.
 */
internal suspend fun FlowCollector<Map<String, Any?>>.YRPlatformApiUpdateCallingMessageStatusFailure(e: Throwable) {
    // The throwable is not inspected; every error maps to the same fail code.
    emit(
        mapOf(
            YR_API_KEY_PARAM_RESULT_CODE to YR_RESULT_CODE_FAIL
        )
    )
}
