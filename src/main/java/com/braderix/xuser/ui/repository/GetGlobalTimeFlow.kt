package com.braderix.xuser.ui.repository

import com.braderix.xuser.ui.helper.XUserConfigureManager
import com.braderix.xuser.ui.repository.bean.YRGlobalTimeResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/**
 * Emits one Unix time in seconds, corrected by the stored gap to server time when that gap is
 * still valid.
 */
internal suspend fun FlowCollector<Int>.collectGlobalTime() {
    val config = XUserConfigureManager
    // Local time shifted by the cached server offset
    var timestamp = (System.currentTimeMillis() / 1000).toInt() + config.getGapTime2()
    if (!config.getGapTimeValid2()) {
        YRUserRepository.userApi.getGlobalTime().first()?.getSuccessData<YRGlobalTimeResult>()?.let {
            timestamp = it.time
            // Stores server minus local seconds, e.g. server 1000 and local 990 give a gap of 10,
            // so later calls skip the request.
            config.setGapTime(timestamp - (System.currentTimeMillis() / 1000).toInt())
            config.setGapTimeValid(true)
        }
    }
    emit(timestamp)
}
