/*
 * Logs, suspends for delayDuration milliseconds, then emits true once, so downstream collectors
 * act only after the delay.
 */
package com.braderix.yrxmultilive.ui.activity

import com.mivizo.logger.YRLog
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any>.createTaskDelayEmit(owner: YRXMultiPlayerActivity, delayDuration: Long) {
    YRLog.log(owner.TAG, "-->> test deviceId createTask delay")
    delay(delayDuration)
    this.emit(true)
}
