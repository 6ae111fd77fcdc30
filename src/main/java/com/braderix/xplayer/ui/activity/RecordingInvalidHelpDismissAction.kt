/*
 * Singleton dialog action that only closes the dialog it is given; no callback runs.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.quickui.superdialog.BaseActionSuperDialog

object RecordingInvalidHelpDismissAction : (BaseActionSuperDialog) -> Unit {
    override fun invoke(it: BaseActionSuperDialog) {
        it.dismiss()
    }
}
