/*
 * Declares a dialog holding a progress bar, built through companion overloads like the other
 * dialogs here. initView finds the YRProgressView and sets its max to 100; updateProgress then
 * logs each value and writes it to that view.
 */
package com.braderix.xplayer.widget.dialog

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.mivizo.logger.xlog.XLogHelper
import com.mivizo.quickui.superdialog.SmartDialog
import com.ly.genjidialog.GenjiDialog
import com.ly.genjidialog.other.DialogOptions
import com.ly.genjidialog.other.ViewHolder
import com.braderix.xplayer.R
import com.braderix.xplayer.widget.YRProgressView

class YRDownloadDialog : SmartDialog() {

    private var TAG = YRDownloadDialog::class.java.simpleName

    companion object {
        fun build(
            manager: FragmentManager,
            options: ((dialogOptions: DialogOptions, smartDialog: GenjiDialog) -> Unit)? = null
        ) = if (options != null) {
            newSmartDialog(options)
        } else {
            newSmartDialog()
        }.apply {
            setManager(manager)
        }

        fun build(
            manager: FragmentManager,
            owner: LifecycleOwner,
            options: ((dialogOptions: DialogOptions, smartDialog: GenjiDialog) -> Unit)? = null
        ) = if (options != null) {
            newSmartDialog(options)
        } else {
            newSmartDialog()
        }.apply {
            setManager(manager)
            addLifeCycleOwner(owner)
        }
    }


    override fun inflateLayout(): Int = R.layout.yr_xplayer_layout_download_dialog

    override fun initView(viewHolder: ViewHolder) {
        super.initView(viewHolder)
        setupView(viewHolder)
    }

    override fun isDarkMode(isDarkMode: Boolean, dialogOptions: DialogOptions) {}



    private fun setupView(viewHolder: ViewHolder) {
        progressView = viewHolder.getView(R.id.yr_xplayer_download_process)
        // With a max of 100, a progress of 45 fills 45 of 100 steps.
        progressView?.max = 100
    }

    /**
     * Stays null until initView runs, so earlier updateProgress calls are logged but change
     * nothing.
     */
    private var progressView: YRProgressView? = null

    @SuppressLint("DefaultLocale")
    fun updateProgress(currentProgress: Int) {
        // Logged at error level on every call.
        XLogHelper.e(TAG,"-->> updateProgress:${currentProgress} ")
        progressView?.progress = currentProgress
    }
}


/**
 * Being private to this file, these factories share the name newSmartDialog with
 * YRCompatImageDialog's without clashing.
 */
private fun newSmartDialog() = YRDownloadDialog()
private fun newSmartDialog(options: (dialogOptions: DialogOptions, smartDialog: GenjiDialog) -> Unit): YRDownloadDialog {
    return YRDownloadDialog().apply {
        options(dialogOptions, this)
    }
}
