/*
 * Once the reported value is zero or less, runs the callback, then sets the view model's
 * loadingCloudLiveData to true through setValueOnMainThread.
 */
package com.braderix.xplayer.ui.viewmodel

import com.braderix.xplayer.extension.setValueOnMainThread

class WebrtcSdCardSeekCallback(
    private val callback: () -> Unit,
    private val viewModel: YRBasePlayerComponentViewModel
) : Function1<Long, Unit> {
    override operator fun invoke(t: Long) {
        if (t <= 0) {
            callback.invoke()
            viewModel.loadingCloudLiveData.setValueOnMainThread(true)
        }
    }
}
