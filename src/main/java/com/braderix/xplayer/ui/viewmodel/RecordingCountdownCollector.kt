/*
 * Writes each emitted counter value straight into the view model's indexLiveData, replacing the
 * previous value.
 */
package com.braderix.xplayer.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class RecordingCountdownCollector(private val viewModel: YRBasePlayerComponentViewModel) :
    FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        viewModel.indexLiveData.value = value
    }
}
