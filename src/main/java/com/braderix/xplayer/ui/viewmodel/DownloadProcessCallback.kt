package com.braderix.xplayer.ui.viewmodel

import com.mivizo.logger.xlog.XLogHelper

internal class DownloadProcessCallback(
    private val viewModel: YRBasePlayerComponentViewModel,
    private val processCallback: (Long) -> Unit
) : (Long, Long, String?) -> Unit {
    override fun invoke(currentOffset: Long, totalLength: Long, taskSpeed: String?) {
        XLogHelper.d(viewModel.TAG, "-->> startDownVideo onProcessBlock currentOffset $currentOffset taskSpeed $taskSpeed")
        // The caller gets the share downloaded in percent (0 while the total length is unknown).
        processCallback(if (totalLength > 0) currentOffset * 100 / totalLength else 0)
    }
}
