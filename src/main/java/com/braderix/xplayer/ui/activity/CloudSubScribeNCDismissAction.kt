/*
 * Stateless singleton close handler for the NC cloud subscription dialog, so one shared instance
 * serves every dialog.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.quickui.superdialog.BaseActionSuperDialog

/**
 * NC云订阅弹窗关闭按钮：
 * 用于 YRBaseControlXPlayerActivity.showCloudSubScribeNCDialog
 */
internal object CloudSubScribeNCDismissAction : (BaseActionSuperDialog) -> Unit {
    override fun invoke(dialog: BaseActionSuperDialog) {
        // Only dismisses, and no callback runs on this path.
        dialog.dismiss()
    }
}
