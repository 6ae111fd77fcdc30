/*
 * Builds a SmartDialog from a fixed layout. Its txt_extra text view is relabelled with a decline
 * string and closes the dialog when tapped. The companion create works in two ways. With an init
 * callback, that callback receives the DialogOptions and the instance before setManager attaches
 * the FragmentManager. Without init, the top-level helpers build a default instance.
 */
package com.braderix.yrxhome.widget

import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager

import com.mivizo.quickui.superdialog.SmartDialog
import com.ly.genjidialog.other.DialogOptions
import com.ly.genjidialog.other.ViewHolder
import com.braderix.yrxhome.R

class YRGooglePlayRateSmartDialog : SmartDialog() {
    override fun inflateLayout(): Int {
        return R.layout.yrxhome_dialog_google_play_rate
    }

    override fun isDarkMode(isDarkMode: Boolean, dialogOptions: DialogOptions) {
    }

    override fun initView(viewHolder: ViewHolder) {
        super.initView(viewHolder)
        // If txt_extra is absent, the safe calls below skip both the label and the click handler.
        val view = viewHolder.getView<View>(R.id.txt_extra) as AppCompatTextView?
        view?.text = getString(R.string.yr_yrxhome_app_store_rate_no_thanks)
        view?.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        fun create(
            manager: FragmentManager,
            init: ((DialogOptions, YRGooglePlayRateSmartDialog) -> Unit)? = null
        ): YRGooglePlayRateSmartDialog {
            // init runs before setManager, so it can change the options before the dialog is tied
            // to a manager.
            return if (null != init) {
                val result = YRGooglePlayRateSmartDialog()
                init.invoke(result.getDialogOptions(), result)
                bindManager(result, manager)
                result
            } else {
                createGooglePlayRateDialog().apply {
                    bindManager(this, manager)
                }
            }
        }
        private fun bindManager(
            dialog: YRGooglePlayRateSmartDialog,
            manager: FragmentManager
        ) {
            dialog.setManager(manager)
        }
    }
}

@Suppress("FunctionName")
fun createGooglePlayRateDialog() = newGooglePlayRateDialog()

@Suppress("FunctionName")
fun newGooglePlayRateDialog(): YRGooglePlayRateSmartDialog {
    return YRGooglePlayRateSmartDialog()
}
