/*
 * Logs a failed flow with the owner's tag; it emits no value, so collectors receive nothing.
 */
package com.braderix.yrxmultilive.ui.activity

import com.mivizo.logger.YRLog
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any>.createTaskErrorLog(owner: YRXMultiPlayerActivity, throwable: Throwable) {
    YRLog.log(owner.TAG, "-->> test deviceId createTask error " + throwable)
}
