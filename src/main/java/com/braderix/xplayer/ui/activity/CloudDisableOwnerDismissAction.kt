/*
 * Closes the dialog passed in, then runs the optional confirm callback if one was given.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.quickui.superdialog.BaseActionSuperDialog

class CloudDisableOwnerDismissAction(
    private val confirmCallback: (() -> Unit)?
) : (BaseActionSuperDialog) -> Unit {
    override fun invoke(it: BaseActionSuperDialog) {
        it.dismiss()
        confirmCallback?.invoke()
    }
}
