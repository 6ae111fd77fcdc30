package com.braderix.xuser.ui.repository

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits false so collectors can tell a failed init from the true of a finished one.
 */
internal suspend fun FlowCollector<Boolean>.emitInitFailed() {
    emit(false)
}
