/*
 * Result callback for the SD card check: the activity's loading indicator is hidden first on every
 * result, and only a failed check goes on to raise an alert.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.extension.showAlert

/**
 * TF卡检查结果回调：先关闭加载，检查失败时提示功能不支持。
 * 用于 YRBaseControlXPlayerActivity.checkShowSDCardAbnormal
 */
internal class CheckSdCardAbnormalResultHandler(private val activity: YRBaseControlXPlayerActivity<*>) : (Boolean) -> Unit {
    override fun invoke(normal: Boolean) {
        activity.hideLoading()
        if (normal) return
        // The alert receives a text provider object rather than a resolved string.
        activity.showAlert(CheckSdCardFeatureUnsupportedText(activity))
    }
}
