/*
 * Supplies the unsupported-feature alert text as a () -> String, looked up from the activity's
 * string resources on each invocation.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.R

/**
 * TF卡检查失败时的提示文字：
 * 用于 YRBaseControlXPlayerActivity.checkShowSDCardAbnormal
 */
internal class CheckSdCardFeatureUnsupportedText(private val activity: YRBaseControlXPlayerActivity<*>) : () -> String {
    override fun invoke(): String = activity.getString(R.string.yr_xplayer_feature_unsupported)
}
