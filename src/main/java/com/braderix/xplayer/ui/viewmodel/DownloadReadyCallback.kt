/*
 * Logs the download's info-ready event under the view model's tag and passes only the total length
 * to the caller; the offset is logged but not forwarded.
 */
package com.braderix.xplayer.ui.viewmodel

import com.mivizo.logger.xlog.XLogHelper

internal class DownloadReadyCallback(
    private val viewModel: YRBasePlayerComponentViewModel,
    private val readyCallback: (Long) -> Unit
) : (Long, Long) -> Unit {
    override fun invoke(totalOffset: Long, totalLength: Long) {
        XLogHelper.d(viewModel.TAG, "-->> startDownVideo onInfoReadyBlock totalOffset $totalOffset totalLength $totalLength")
        readyCallback(totalLength)
    }
}
