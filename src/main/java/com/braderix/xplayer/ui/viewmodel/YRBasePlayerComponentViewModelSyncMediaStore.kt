/*
 * Runs syncMediaStoreAndEmit inside a flow on the IO dispatcher, discards whatever it emits, and
 * suspends until that flow completes.
 */
package com.braderix.xplayer.ui.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

suspend fun YRBasePlayerComponentViewModel.syncMediaStore(path: String, mediaType: String, relativeSubFolder: String) {
    kotlinx.coroutines.flow.flow<String> { syncMediaStoreAndEmit(path, mediaType, relativeSubFolder) }
        .flowOn(Dispatchers.IO)
        .collect {}
}
