/*
 * Cancel action for the device rate dialog: it closes the dialog first, then reports its stored
 * type with isConfirm false.
 */
package com.braderix.xplayer.controller

import com.mivizo.quickui.superdialog.BaseActionSuperDialog

internal class CreateDeviceRateDialogCancel(
    private val callback: ((type: Int, isConfirm: Boolean) -> Unit),
    private val type: Int
) :
    ((BaseActionSuperDialog) -> Unit) {
    override fun invoke(dialog: BaseActionSuperDialog) {
        dialog.dismiss()
        callback(type, false)
    }
}
