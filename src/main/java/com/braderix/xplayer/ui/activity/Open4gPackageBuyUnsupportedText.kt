/*
 * Supplies the unsupported-feature text for 4G package purchase as a () -> String, looked up from
 * the activity's string resources each call.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.R

/**
 * 4G套餐购买不可用的提示文字：
 * 用于 YRBaseControlXPlayerActivity.open4gPackageBuy
 */
internal class Open4gPackageBuyUnsupportedText(private val activity: YRBaseControlXPlayerActivity<*>) : () -> String {
    override fun invoke(): String = activity.getString(R.string.yr_xplayer_feature_unsupported)
}
