/*
 * Emits null whatever the throwable is, the same value emitQuickMessages gives when there is no
 * data.
 */
package com.braderix.xplayer.ui.repository

import com.braderix.xplayer.ui.repository.bean.YRQuickMessageModel
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<List<YRQuickMessageModel>?>.emitQuickMessagesError(e: Throwable) {
    emit(null)
}
