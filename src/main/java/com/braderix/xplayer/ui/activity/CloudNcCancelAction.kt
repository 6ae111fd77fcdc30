package com.braderix.xplayer.ui.activity

import com.mivizo.quickui.superdialog.BaseActionSuperDialog

/**
 * Cancel action for the cloud NC dialog.
 * Invokes cancel callback.
 */
internal class CloudNcCancelAction(
    private val cancelCallback: () -> Unit,
) : (BaseActionSuperDialog) -> Unit {
    /**
     * The dialog is not dismissed here; the cancel callback or the dialog itself must close it.
     */
    override fun invoke(dialog: BaseActionSuperDialog) {
        cancelCallback.invoke()
    }
}
