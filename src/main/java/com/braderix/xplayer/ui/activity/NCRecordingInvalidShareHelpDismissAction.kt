/*
 * Stateless singleton button handler for the NC recording share help dialog, so one shared
 * instance serves every dialog.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.quickui.superdialog.BaseActionSuperDialog

/**
 * NC录像分享帮助弹窗的按钮：关闭弹窗。
 * 用于 YRBaseControlXPlayerActivity.showNCRecordingInvalidShareHelpDialog
 */
internal object NCRecordingInvalidShareHelpDismissAction : (BaseActionSuperDialog) -> Unit {
    override fun invoke(dialog: BaseActionSuperDialog) {
        // Only dismisses, and no callback runs on this path.
        dialog.dismiss()
    }
}
