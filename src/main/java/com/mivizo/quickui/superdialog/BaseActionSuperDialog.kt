package com.mivizo.quickui.superdialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A dialog fragment that shows the layout of [inflateLayout] through the fragment manager it was
 * given, and tells its dismiss listeners when it closes, by a button or otherwise.
 */
abstract class BaseActionSuperDialog : DialogFragment() {
    private var manager: FragmentManager? = null
    private val dismissListeners = mutableListOf<(BaseActionSuperDialog) -> Unit>()

    protected abstract fun inflateLayout(): Int

    fun setManager(manager: FragmentManager) {
        this.manager = manager
    }

    fun addShowOnDialogDismiss(listener: (BaseActionSuperDialog) -> Unit) {
        dismissListeners += listener
    }

    /** Shows the dialog; throws when no fragment manager was set. */
    fun show() {
        show(checkNotNull(manager) { "setManager was not called" }, javaClass.simpleName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(inflateLayout(), container, false)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListeners.toList().forEach { it(this) }
    }
}
