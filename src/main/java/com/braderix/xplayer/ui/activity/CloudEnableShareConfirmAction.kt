/*
 * Closes the dialog passed in, then invokes the confirm callback only if one was supplied.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.quickui.superdialog.BaseActionSuperDialog

class CloudEnableShareConfirmAction(
    private val confirmCallback: (() -> Unit)?
) : (BaseActionSuperDialog) -> Unit {
    override fun invoke(it: BaseActionSuperDialog) {
        it.dismiss()
        confirmCallback?.invoke()
    }
}
