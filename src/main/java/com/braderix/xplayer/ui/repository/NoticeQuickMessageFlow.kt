/*
 * Calls noticeQuickMessage on the platform API and emits whether the request succeeded.
 */
package com.braderix.xplayer.ui.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

internal suspend fun FlowCollector<Boolean>.noticeQuickMessageFlow(
    uuid: String,
    msgId: Long,
    sort: Int,
) {
    val response = YRPlatformApi.platformApi.noticeQuickMessage(uuid, msgId, sort).firstOrNull()
    // Success needs a first response to exist and its code to equal 1000.
    this.emit(response != null && response.code == 1000)
}
