/*
 * Supplies the download-failed text as a () -> String, looked up from the activity's string
 * resources each time it is invoked.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.R

/**
 * 消息下载失败的提示文字：
 * 用于 YRBaseControlXPlayerActivity.handleOnMsgDownload
 */
internal class HandleDownloadFailedText(private val activity: YRBaseControlXPlayerActivity<*>) : () -> String {
    override fun invoke(): String = activity.getString(R.string.yr_xplayer_download_failed)
}
