/*
 * Closes the dialog, then always runs the confirm callback, which, unlike the optional ones,
 * cannot be null.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.quickui.superdialog.BaseActionSuperDialog

class SdCardAbnormalDismissAction(
    private val confirmCallback: () -> Unit
) : (BaseActionSuperDialog) -> Unit {
    override fun invoke(it: BaseActionSuperDialog) {
        it.dismiss()
        confirmCallback.invoke()
    }
}
