/*
 * Closes the dialog passed in, then runs the optional cancel callback, which is skipped when null.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.quickui.superdialog.BaseActionSuperDialog

class CloudEnableOwnerCancelAction(
    private val cancelCallback: (() -> Unit)?
) : (BaseActionSuperDialog) -> Unit {
    override fun invoke(it: BaseActionSuperDialog) {
        it.dismiss()
        cancelCallback?.invoke()
    }
}
