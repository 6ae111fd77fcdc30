package com.mivizo.quickui.superdialog

import android.content.DialogInterface
import com.ly.genjidialog.GenjiDialog
import com.ly.genjidialog.other.DialogOptions

/**
 * Base of the UI kit's dialogs: a GenjiDialog showing the layout that [inflateLayout] names; callers
 * set the fragment manager, then show it, and may be told when it is dismissed.
 */
abstract class BaseActionSuperDialog : GenjiDialog() {
    private val dismissListeners = mutableListOf<(BaseActionSuperDialog) -> Unit>()

    protected abstract fun inflateLayout(): Int

    override fun extendsOptions(): DialogOptions? = super.extendsOptions()?.apply {
        layoutId = inflateLayout()
    }

    fun addShowOnDialogDismiss(listener: (BaseActionSuperDialog) -> Unit) {
        dismissListeners += listener
    }

    private val backPressListeners = mutableListOf<() -> Unit>()

    /** [listener] is told when the dialog is closed with the back key (cancelled). */
    fun addBackPressDismissDialogListener(listener: () -> Unit) {
        backPressListeners += listener
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        backPressListeners.toList().forEach { it() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListeners.toList().forEach { it(this) }
    }
}
