package com.braderix.xplayer.ui.viewmodel

import com.mivizo.logger.xlog.XLogHelper

internal class DownloadProcessCallback(
    private val viewModel: YRBasePlayerComponentViewModel,
    private val processCallback: (Long) -> Unit
) : (Long, Long, String?) -> Unit {
    override fun invoke(currentOffset: Long, totalLength: Long, taskSpeed: String?) {
        XLogHelper.d(viewModel.TAG, "-->> startDownVideo onProcessBlock currentOffset $currentOffset taskSpeed $taskSpeed")
        // Only the current offset goes to the caller; total length and speed are dropped.
        processCallback(currentOffset)
    }
}
