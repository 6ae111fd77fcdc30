/*
 * Emits the shared counter's current value, then increments and re-emits it about once a second
 * until the collecting coroutine is cancelled.
 */
package com.braderix.xplayer.ui.viewmodel

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Int>.emitRecordingCountdown(count: Ref.IntRef) {
    emit(count.element)
    while (true) {
        count.element++
        // 没一秒钟对计数器累加
        delay(1000)
        emit(count.element)
    }
}
