/*
 * Stateless singleton close handler for the delete-message dialog, so one shared instance serves
 * every dialog.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.quickui.superdialog.BaseActionSuperDialog

/**
 * 删除消息确认弹窗的关闭按钮：
 * 用于 YRBaseControlXPlayerActivity.showDeleteMsgConfirmDialog
 */
internal object DeleteMsgDismissAction : (BaseActionSuperDialog) -> Unit {
    override fun invoke(dialog: BaseActionSuperDialog) {
        // Only dismisses, and the delete callback is not run on this path.
        dialog.dismiss()
    }
}
