/*
 * Singleton dialog action that only closes the dialog passed in, with no callback.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.quickui.superdialog.BaseActionSuperDialog

object CloudDisableShareDismissAction : (BaseActionSuperDialog) -> Unit {
    override fun invoke(it: BaseActionSuperDialog) {
        it.dismiss()
    }
}
