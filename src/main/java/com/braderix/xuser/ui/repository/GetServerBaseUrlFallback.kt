package com.braderix.xuser.ui.repository

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits null so collectors see the same result as a failed lookup.
 */
internal suspend fun FlowCollector<Map<String, Any>?>.emitNullMap() {
    emit(null)
}
