/*
 * Reports a failed request to the flow collector by emitting false.
 */
package com.braderix.xplayer.ui.repository

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Boolean>.noticeQuickMessageError(e: Throwable) {
    emit(false)
}
