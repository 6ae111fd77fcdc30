/*
 * Confirm handler for the delete-message dialog, whose callback may be null.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.quickui.superdialog.BaseActionSuperDialog

/**
 * 删除消息确认弹窗的确认按钮：关闭弹窗，有回调时执行。
 * 用于 YRBaseControlXPlayerActivity.showDeleteMsgConfirmDialog
 */
internal class DeleteMsgConfirmAction(private val confirmCallback: (() -> Unit)?) : (BaseActionSuperDialog) ->
Unit {
    override fun invoke(dialog: BaseActionSuperDialog) {
        dialog.dismiss()
        // With a null callback the dialog still closes and nothing else happens; otherwise the
        // callback runs after dismiss().
        confirmCallback?.invoke()
    }
}
