/*
 * Emits the data list of the first listQuickMessage response, or null when the flow yields nothing
 * or its data is null.
 */
package com.braderix.xplayer.ui.repository

import com.braderix.xplayer.ui.repository.bean.YRQuickMessageModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

suspend fun FlowCollector<List<YRQuickMessageModel>?>.emitQuickMessages(uuid: String) {
    val response = YRPlatformApi.platformApi.listQuickMessage(uuid).firstOrNull()
    emit(response?.data)
}
