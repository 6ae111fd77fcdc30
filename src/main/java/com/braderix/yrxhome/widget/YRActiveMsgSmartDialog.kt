package com.braderix.yrxhome.widget

import androidx.fragment.app.FragmentManager

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.mivizo.quickui.superdialog.BaseActionSuperDialog
import com.mivizo.quickui.superdialog.SmartDialog
import com.ly.genjidialog.other.DialogOptions
import com.braderix.yrxhome.R

class YRActiveMsgSmartDialog : SmartDialog() {
    internal var remindText: CharSequence? = null
    internal var remindListener: ((Boolean) -> Unit)? = null
    private var remindOn = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val remind = view.findViewById<View>(R.id.root_remind) ?: return
        remind.visibility = if (remindText == null) View.GONE else View.VISIBLE
        view.findViewById<TextView>(R.id.txt_reminds)?.text = remindText
        remind.setOnClickListener {
            remindOn = !remindOn
            remind.isSelected = remindOn
            remindListener?.invoke(remindOn)
        }
    }


    override fun inflateLayout(): Int {
        return R.layout.yrxhome_dialog_push_active_new
    }

    override fun isDarkMode(isDarkMode: Boolean, dialogOptions: DialogOptions) {
    }

    companion object {
        fun create(
            manager: FragmentManager,
            init: ((DialogOptions, YRActiveMsgSmartDialog) -> Unit)? = null
        ): YRActiveMsgSmartDialog {
            // With an init block, options are configured before the manager is bound; without one,
            // a plain default dialog is bound.
            return if (null != init) {
                val result = YRActiveMsgSmartDialog()
                // The init block receives this dialog's own options object, so changes made there
                // apply to it.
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
            // The dialog must have a manager set before it can be shown.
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

/** Shows the "don't remind me again" row of an active-message dialog with [text]. */
fun SmartDialog.showRemind(show: Boolean, text: CharSequence?): SmartDialog = apply {
    (this as? YRActiveMsgSmartDialog)?.remindText = if (show) text else null
}

/** [listener] gets true when "don't remind me again" is ticked, false when it is unticked. */
fun SmartDialog.setOnRemindEvent(listener: (Boolean) -> Unit): SmartDialog = apply {
    (this as? YRActiveMsgSmartDialog)?.remindListener = listener
}

fun SmartDialog.setCanAbleDismiss(able: Boolean): SmartDialog = apply { isCancelable = able }

/** [listener] runs when the dialog closes, with whether it could be closed by a touch outside. */
fun SmartDialog.addDismissOnTouchOutside(listener: (Boolean, BaseActionSuperDialog) -> Unit): SmartDialog = apply {
    addShowOnDialogDismiss { listener(isCancelable, it) }
}
