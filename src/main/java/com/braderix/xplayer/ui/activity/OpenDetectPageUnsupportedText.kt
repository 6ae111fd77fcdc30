/*
 * Supplies the unsupported-feature text for the detect page as a () -> String, looked up from the
 * activity's string resources each call.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.R

/**
 * 检测页不可用的提示文字：
 * 用于 YRBaseControlXPlayerActivity.openDetectPage
 */
internal class OpenDetectPageUnsupportedText(private val activity: YRBaseControlXPlayerActivity<*>) : () -> String {
    override fun invoke(): String = activity.getString(R.string.yr_xplayer_feature_unsupported)
}
