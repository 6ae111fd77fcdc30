/*
 * Shows an SD card image dialog that closes when its header image is tapped. The click listener is
 * attached in setupView, which runs after the base class initView, and it is skipped if the holder
 * has no header view. The build overloads create the dialog with the file-level newSmartDialog
 * helpers and attach the fragment manager. When an options callback is passed, it is applied to
 * the dialog's options before the dialog is returned.
 */
package com.braderix.xplayer.widget.dialog

import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.mivizo.quickui.superdialog.BaseActionSuperDialog
import com.ly.genjidialog.GenjiDialog
import com.ly.genjidialog.other.DialogOptions
import com.ly.genjidialog.other.ViewHolder
import com.braderix.xplayer.R

class YRSDCardImageDialog : BaseActionSuperDialog() {

    /**
     * Left empty, so dark mode does not change this dialog's options.
     */
    override fun isDarkMode(isDarkMode: Boolean, dialogOptions: DialogOptions) {
    }

    override fun inflateLayout(): Int {
        return R.layout.yr_xplayer_layout_sdcard_dialog
    }

    override fun initView(viewHolder: ViewHolder) {
        super.initView(viewHolder)
        setupView(viewHolder)
    }

    private fun setupView(viewHolder: ViewHolder) {
        // Tapping the header image is the only dismiss action this class adds.
        viewHolder.getView<ImageView>(R.id.img_header)?.let {
            it.setOnClickListener {
                dismiss()
            }
        }
    }



    companion object {
        /**
         * Creates a new dialog each time; the options callback runs first, then the manager is
         * attached.
         */
        fun build(
            manager: FragmentManager,
            options: ((DialogOptions, GenjiDialog) -> Unit)? = null
        ): YRSDCardImageDialog {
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
        ): YRSDCardImageDialog {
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

private fun newSmartDialog(): YRSDCardImageDialog {
    return YRSDCardImageDialog()
}

/**
 * The callback receives this dialog's options and the dialog itself before build returns it.
 */
private fun newSmartDialog(options: (DialogOptions, GenjiDialog) -> Unit): YRSDCardImageDialog {
    val dialog = YRSDCardImageDialog()
    options(dialog.dialogOptions, dialog)
    return dialog
}
