/*
 * Builds the cloud-upgrade dialog and lets a caller configure it. The two top-level factories and
 * the two companion `build` overloads create instances. When an options lambda is given, it gets
 * the instance's `dialogOptions` and the dialog itself before `setManager` is called.
 * `inflateLayout` supplies the layout, and `initView` then wires the not-remind text.
 */
package com.braderix.xplayer.widget.dialog

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.mivizo.quickui.superdialog.BaseActionSuperDialog
import com.ly.genjidialog.GenjiDialog
import com.ly.genjidialog.other.DialogOptions
import com.ly.genjidialog.other.ViewHolder
import com.braderix.xplayer.R
import com.braderix.xplayer.base.XpConfigureManager

fun newYRUpgradeCloudDialog(): YRUpgradeCloudDialog {
    return YRUpgradeCloudDialog()
}

/**
 * Inline variant: the lambda runs inside `apply` on a fresh instance, so options are set before
 * the caller gets the dialog. Unlike `build`, this sets no manager.
 */
inline fun newYRUpgradeCloudDialog(options:(DialogOptions, GenjiDialog)->Unit) =
    YRUpgradeCloudDialog().apply {
        options(dialogOptions,this)
    }

class YRUpgradeCloudDialog: BaseActionSuperDialog() {
    companion object {

        /**
         * With options, the lambda runs on the new instance first and then the manager is
         * attached. Without options, the plain factory is used and only the manager is set.
         */
        fun build(
            manager: FragmentManager,
            options: ((DialogOptions, GenjiDialog) -> Unit)? = null
        ): YRUpgradeCloudDialog {
            return if (options != null) {
                YRUpgradeCloudDialog().apply {
                    options(dialogOptions, this)
                }.also {
                    it.setManager(manager)
                }
            } else {
                newYRUpgradeCloudDialog().apply {
                    setManager(manager)
                }
            }
        }


        /**
         * Same as the other overload, with a lifecycle owner passed to `addLifeCycleOwner` in the
         * branch without options.
         */
        fun build(
            manager: FragmentManager,
            owner: LifecycleOwner,
            options: ((DialogOptions, GenjiDialog) -> Unit)? = null
        ): YRUpgradeCloudDialog {
            return if (options != null) {
                YRUpgradeCloudDialog().apply {
                    options(dialogOptions, this)
                }.also {
                    it.setManager(manager)
                }
            } else {
                newYRUpgradeCloudDialog().apply {
                    setManager(manager)
                    addLifeCycleOwner(owner)
                }
            }
        }
    }

    /**
     * The body is empty, so the dark-mode flag changes nothing in this dialog's options.
     */
    override fun isDarkMode(isDarkMode: Boolean, dialogOptions: DialogOptions) {

    }

    override fun inflateLayout(): Int {
        return R.layout.yr_xplayer_layout_upgrade_cloud_dialog
    }

    /**
     * Replaces the text of txt_not_remind with the ignore string. Tapping it calls
     * XpConfigureManager.ignoreUpdateInfo = true, then closes the dialog. If the layout has no such view, neither
     * step happens.
     */
    override fun initView(viewHolder: ViewHolder) {
        // The base setup runs before the lookup below, so the text set here is applied after
        // whatever the base class does in `initView`.
        super.initView(viewHolder)
        val textView = viewHolder.getView<AppCompatTextView>(R.id.txt_not_remind)
        textView?.text = getString(R.string.yr_xplayer_cloud_upgrade_ignore)
        textView?.setOnClickListener {
            XpConfigureManager.ignoreUpdateInfo = true
            dismiss()
        }
    }


}
