/*
 * Defines a SmartDialog that shows a fixed layout, with a factory and two chainable SmartDialog
 * extensions. The create factory builds the dialog and lets an optional init callback adjust its
 * DialogOptions and the instance. Only after that does it attach the FragmentManager.
 */
package com.braderix.yrxhome.widget

import androidx.fragment.app.FragmentManager

import com.mivizo.quickui.superdialog.BaseActionSuperDialog
import com.mivizo.quickui.superdialog.SmartDialog
import com.ly.genjidialog.other.DialogOptions
import com.braderix.yrxhome.R

class YRActiveMsgSmartDialog : SmartDialog() {
    override fun inflateLayout(): Int {
        return R.layout.yrxhome_dialog_push_active_new
    }

    /**
     * This empty override makes no dark-mode change to the options.
     */
    override fun isDarkMode(isDarkMode: Boolean, dialogOptions: DialogOptions) {
    }

    companion object {
        fun create(
            manager: FragmentManager,
            init: ((DialogOptions, YRActiveMsgSmartDialog) -> Unit)? = null
        ): YRActiveMsgSmartDialog {
            // With init, the callback sees the options before setManager runs; without it, the
            // dialog keeps its default options.
            return if (null != init) {
                val result = YRActiveMsgSmartDialog()
                init.invoke(result.getDialogOptions(), result)
                bindManager(result, manager)
                result
            } else {
                createActiveMsgDialog().apply {
                    bindManager(this, manager)
                }
            }
        }
        private fun bindManager(
            dialog: YRActiveMsgSmartDialog,
            manager: FragmentManager
        ) {
            dialog.setManager(manager)
        }
    }
}

@Suppress("FunctionName")
fun createActiveMsgDialog() = newActiveMsgDialog()

@Suppress("FunctionName")
fun newActiveMsgDialog(): YRActiveMsgSmartDialog {
    return YRActiveMsgSmartDialog()
}

fun SmartDialog.setCanAbleDismiss(able: Boolean): SmartDialog = apply { isCancelable = able }

/** [listener] runs when the dialog closes, with whether it could be closed by a touch outside. */
fun SmartDialog.addDismissOnTouchOutside(listener: (Boolean, BaseActionSuperDialog) -> Unit): SmartDialog = apply {
    // isCancelable is read when the dismiss callback fires, not when the listener is registered.
    addShowOnDialogDismiss { listener(isCancelable, it) }
}
