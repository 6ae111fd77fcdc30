package com.braderix.xuser.ui.repository

import com.braderix.xuser.ui.helper.XUserConfigureManager
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits local seconds plus the stored gap without any request, so callers still get one value.
 */
internal suspend fun FlowCollector<Int>.emitFallbackTime() {
    val fallbackTime = (System.currentTimeMillis() / 1000).toInt() + XUserConfigureManager.getGapTime2()
    emit(fallbackTime)
}
