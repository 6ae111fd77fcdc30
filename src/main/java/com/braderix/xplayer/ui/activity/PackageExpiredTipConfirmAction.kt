/*
 * Confirm handler for the package-expired tip dialog, whose callback may be null.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.quickui.superdialog.BaseActionSuperDialog

/**
 * 套餐过期提示弹窗的确认按钮：关闭弹窗，有回调时执行。
 * 用于 YRBaseControlXPlayerActivity.showPackageExpiredTipDialog
 */
internal class PackageExpiredTipConfirmAction(private val confirmCallback: (() -> Unit)?) : (BaseActionSuperDialog) ->
Unit {
    override fun invoke(dialog: BaseActionSuperDialog) {
        dialog.dismiss()
        // With a null callback the dialog still closes and nothing else happens; otherwise the
        // callback runs after dismiss().
        confirmCallback?.invoke()
    }
}
