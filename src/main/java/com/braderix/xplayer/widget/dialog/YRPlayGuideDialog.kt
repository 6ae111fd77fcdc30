/*
 * Shows a play guide dialog with an animation loaded through Glide and sized to two thirds of the
 * screen height; tapping the "try now" text closes it. setupView runs after the base initView, and
 * it skips any view the holder does not return. The build overloads create the dialog through the
 * file-level newSmartDialog helpers. When an options callback is given, it is applied to the
 * dialog's options before build sets the fragment manager.
 */
package com.braderix.xplayer.widget.dialog

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.mivizo.quickui.superdialog.BaseActionSuperDialog
import com.bumptech.glide.Glide
import com.ly.genjidialog.GenjiDialog
import com.ly.genjidialog.other.DialogOptions
import com.ly.genjidialog.other.ViewHolder
import com.braderix.xplayer.R

class YRPlayGuideDialog : BaseActionSuperDialog() {

    /**
     * Left empty, so a dark-mode change does not alter this dialog's options.
     */
    override fun isDarkMode(isDarkMode: Boolean, dialogOptions: DialogOptions) {
    }

    override fun inflateLayout(): Int {
        return R.layout.yr_xplayer_layout_play_guide_dialog
    }

    override fun initView(viewHolder: ViewHolder) {
        super.initView(viewHolder)
        setupView(viewHolder)
    }

    private fun setupView(viewHolder: ViewHolder) {

        viewHolder.getView<ImageView>(R.id.xp_play_guide_gif)?.let {
            val height = requireContext().resources.displayMetrics.heightPixels
            val layoutParams = it.layoutParams
            // Integer arithmetic: a 2400 px tall screen gives a 1600 px image height.
            layoutParams.height = (height * 2) / 3
            it.layoutParams = layoutParams

            // Glide.with(this) ties the load to this fragment's lifecycle.
            Glide.with(this)
                .load(R.raw.yr_play_guide)
                .into(it)
        }

        viewHolder.getView<TextView>(R.id.xp_play_guide_try_now)?.let {
            it.setOnClickListener { dismiss() }
        }
    }



    companion object {
        /**
         * The options callback, when present, runs inside newSmartDialog, before the manager is
         * set here.
         */
        fun build(
            manager: FragmentManager,
            options: ((DialogOptions, GenjiDialog) -> Unit)? = null
        ): YRPlayGuideDialog {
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
        ): YRPlayGuideDialog {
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

private fun newSmartDialog(): YRPlayGuideDialog {
    return YRPlayGuideDialog()
}

/**
 * Runs the caller's callback right away with this dialog's own options and the dialog itself, so
 * any changes take effect before it is shown.
 */
private fun newSmartDialog(options: (DialogOptions, GenjiDialog) -> Unit): YRPlayGuideDialog {
    val dialog = YRPlayGuideDialog()
    options(dialog.dialogOptions, dialog)
    return dialog
}
