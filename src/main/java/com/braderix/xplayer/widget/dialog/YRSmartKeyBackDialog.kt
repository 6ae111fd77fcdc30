/*
 * Builds SmartDialog instances that consume the back key instead of letting it close the dialog.
 * The top-level factories and the companion build functions all return YRSmartKeyBackDialog,
 * optionally running a configuration lambda on its DialogOptions first. The build functions attach
 * the fragment manager after any options are applied. The key listener is attached in
 * extendsOptions, on top of whatever options the parent class supplies.
 */
package com.braderix.xplayer.widget.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.mivizo.quickui.superdialog.SmartDialog
import com.ly.genjidialog.GenjiDialog
import com.ly.genjidialog.listener.OnKeyListener
import com.ly.genjidialog.other.DialogOptions

fun newYRSmartDialog(): YRSmartKeyBackDialog {
    return YRSmartKeyBackDialog()
}

/**
 * The lambda runs with the dialog's DialogOptions as receiver and the dialog itself as argument,
 * so it can set option fields and still refer to the dialog.
 */
fun newYRSmartDialog(options: DialogOptions.(GenjiDialog) -> Unit): YRSmartKeyBackDialog {
    return YRSmartKeyBackDialog().apply {
        dialogOptions.options(this)
    }
}

class YRSmartKeyBackDialog : SmartDialog() {

    /**
     * If the parent returns null, no listener is attached and null is passed through unchanged.
     */
    override fun extendsOptions(): DialogOptions? {
        return super.extendsOptions()?.apply {
            // Swallow the back key so the dialog cannot be dismissed with it
            setOnKeyListener(object : OnKeyListener() {
                override fun onKey(
                    dialog: DialogInterface,
                    keyCode: Int,
                    event: KeyEvent
                ): Boolean {
                    // Returning true marks the event as consumed; every other key returns false so
                    // normal handling continues.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true
                    }
                    return false
                }
            })
        }
    }
    companion object {
        /**
         * When options are given, they are applied to a fresh dialog before the manager is set;
         * otherwise the plain factory result is used.
         */
        fun build(
            manager: FragmentManager,
            options: (DialogOptions.(GenjiDialog) -> Unit)? = null
        ): YRSmartKeyBackDialog {
            if (options != null) {
                return YRSmartKeyBackDialog().apply {
                    dialogOptions.options(this)
                }.apply {
                    setManager(manager)
                }
            }
            return newYRSmartDialog().apply {
                setManager(manager)
            }
        }

        fun build(
            manager: FragmentManager,
            owner: LifecycleOwner,
            options: (DialogOptions.(GenjiDialog) -> Unit)? = null
        ): YRSmartKeyBackDialog {
            if (options != null) {
                return YRSmartKeyBackDialog().apply {
                    dialogOptions.options(this)
                }.apply {
                    setManager(manager)
                }
            }
            // On this path the dialog receives both the fragment manager and the lifecycle owner.
            return newYRSmartDialog()
                .apply {
                    setManager(manager)
                    addLifeCycleOwner(owner)
                }
        }
    }

}
