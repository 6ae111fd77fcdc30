/*
 * Supplies the saved-download description as a () -> String, looked up from the activity's string
 * resources each time it is invoked.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.R

/**
 * 消息下载已保存的提示文字：
 * 用于 YRBaseControlXPlayerActivity.handleOnMsgDownload
 */
internal class HandleDownloadSavedDescText(private val activity: YRBaseControlXPlayerActivity<*>) : () -> String {
    override fun invoke(): String = activity.getString(R.string.yr_xplayer_events_saved_desc)
}
