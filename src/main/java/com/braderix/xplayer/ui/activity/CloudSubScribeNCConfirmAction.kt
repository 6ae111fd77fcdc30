/*
 * Confirm handler for the NC cloud subscription dialog, given to it as a (BaseActionSuperDialog)
 * -> Unit.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.quickui.superdialog.BaseActionSuperDialog

/**
 * NC云订阅弹窗确认按钮：关闭弹窗并执行确认回调。
 * 用于 YRBaseControlXPlayerActivity.showCloudSubScribeNCDialog
 */
internal class CloudSubScribeNCConfirmAction(private val confirmCallback: () -> Unit) : (
    BaseActionSuperDialog) -> Unit {
    override fun invoke(dialog: BaseActionSuperDialog) {
        dialog.dismiss()
        // Runs only after dismiss(); the callback is non-nullable, so it is always invoked.
        confirmCallback.invoke()
    }
}
