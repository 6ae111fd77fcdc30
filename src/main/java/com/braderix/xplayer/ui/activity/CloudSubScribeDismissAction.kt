/*
 * Stateless singleton close handler for the cloud subscription dialog, so one shared instance
 * serves every dialog.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.quickui.superdialog.BaseActionSuperDialog

/**
 * 云订阅弹窗关闭按钮：
 * 用于 YRBaseControlXPlayerActivity.showCloudSubScribeDialog
 */
internal object CloudSubScribeDismissAction : (BaseActionSuperDialog) -> Unit {
    override fun invoke(dialog: BaseActionSuperDialog) {
        // Only dismisses, and no callback runs on this path.
        dialog.dismiss()
    }
}
