/*
 * Declares a dialog that only inflates a fixed SD card help layout; it wires no views and leaves
 * dark-mode handling empty. The companion's build overloads create the dialog through the
 * file-level newSmartDialog helpers and attach the given fragment manager. An optional callback
 * can adjust the dialog's options before it is returned.
 */
package com.braderix.xplayer.widget.dialog

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.mivizo.quickui.superdialog.SmartDialog
import com.ly.genjidialog.GenjiDialog
import com.ly.genjidialog.other.DialogOptions
import com.braderix.xplayer.R

class YRSDCardHelperDialog : SmartDialog() {

    /**
     * Empty body, so dark-mode changes leave these options unchanged.
     */
    override fun isDarkMode(isDarkMode: Boolean, dialogOptions: DialogOptions) {
    }

    override fun inflateLayout(): Int {
        return R.layout.yr_xplayer_layout_sdcard_helper_dialog
    }

    companion object {
        /**
         * Either branch returns a fresh dialog, and the manager is then set on it.
         */
        fun build(
            manager: FragmentManager,
            options: ((DialogOptions, GenjiDialog) -> Unit)? = null
        ): YRSDCardHelperDialog {
            return if (options != null) {
                newSmartDialog(options)
            } else {
                newSmartDialog()
            }.apply {
                this.setManager(manager)
            }
        }

        fun build(
            manager: FragmentManager,
            owner: LifecycleOwner,
            options: ((DialogOptions, GenjiDialog) -> Unit)? = null
        ): YRSDCardHelperDialog {
            return if (options != null) {
                newSmartDialog(options).apply {
                    this.setManager(manager)
                }
            } else {
                newSmartDialog().apply {
                    this.setManager(manager)
                    this.addLifeCycleOwner(owner)
                }
            }
        }

    }
}

private fun newSmartDialog(): YRSDCardHelperDialog {
    return YRSDCardHelperDialog()
}

/**
 * Applies the callback to the new dialog's options at once, before build sets the manager.
 */
private fun newSmartDialog(options: (DialogOptions, GenjiDialog) -> Unit): YRSDCardHelperDialog {
    val dialog = YRSDCardHelperDialog()
    options(dialog.dialogOptions, dialog)
    return dialog
}
