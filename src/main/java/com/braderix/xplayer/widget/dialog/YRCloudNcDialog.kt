/*
 * Declares a dialog pinned near the top of the screen that swallows the back key. The build
 * overloads choose the factory with or without the options lambda, then attach the FragmentManager
 * and, in the second overload, a LifecycleOwner.
 */
package com.braderix.xplayer.widget.dialog

import android.content.DialogInterface
import android.content.res.Resources
import android.util.TypedValue
import android.view.KeyEvent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.mivizo.quickui.superdialog.SmartDialog
import com.ly.genjidialog.GenjiDialog
import com.ly.genjidialog.listener.OnKeyListener
import com.ly.genjidialog.other.DialogGravity
import com.ly.genjidialog.other.DialogOptions
import com.ly.genjidialog.other.ViewHolder
import com.braderix.xplayer.R

class YRCloudNcDialog : SmartDialog() {

    override fun extendsOptions(): DialogOptions? {
        return super.extendsOptions()?.apply {
            // Returning true for KEYCODE_BACK consumes it, so back does not close this dialog;
            // every other key returns false and passes on.
            onKeyListener = object : OnKeyListener() {
                // 实现onkey方法，如果是返回键，我们在这里返回true终止事件传递
                override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
                    //如果是不需要拦截的，可以直接return
                    return (keyCode == KeyEvent.KEYCODE_BACK)
                }
            }
        }
    }

    override fun inflateLayout(): Int = R.layout.yr_xplayer_layout_cloud_nc_dialog
    override fun initView(viewHolder: ViewHolder) {
        super.initView(viewHolder)
    }

    override fun updateDialogOptions(dialogOptions: DialogOptions) {
        // Sets verticalMargin to 180 dp in pixels from the system display metrics, for example 540
        // px at density 3.
        dialogOptions.verticalMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 180F,
            Resources.getSystem().displayMetrics
        )
        dialogOptions.gravity = DialogGravity.CENTER_TOP
        // The super call comes after both fields are set, so the base implementation sees the new
        // margin and gravity.
        super.updateDialogOptions(dialogOptions)
    }

    /**
     * A no-op that also skips super, so dark mode applies nothing here.
     */
    override fun isDarkMode(isDarkMode: Boolean, dialogOptions: DialogOptions) { }


    companion object {
        fun build(
            manager: FragmentManager,
            options: ((dialogOptions: DialogOptions, smartDialog: GenjiDialog) -> Unit)? = null
        ) = if (options != null) {
            newYRCloudNcDialog(options)
        } else {
            newYRCloudNcDialog()
        }.apply {
            setManager(manager)
        }

        fun build(
            manager: FragmentManager,
            owner: LifecycleOwner,
            options: ((dialogOptions: DialogOptions, smartDialog: GenjiDialog) -> Unit)? = null
        ) = if (options != null) {
            newYRCloudNcDialog(options)
        } else {
            newYRCloudNcDialog()
        }.apply {
            setManager(manager)
            addLifeCycleOwner(owner)
        }
    }
}

fun newYRCloudNcDialog() = YRCloudNcDialog()
/**
 * Runs options on the new dialog, passing its dialogOptions and the dialog itself, before
 * returning it.
 */
fun newYRCloudNcDialog(options: (dialogOptions: DialogOptions, smartDialog: GenjiDialog) -> Unit): YRCloudNcDialog {
    return YRCloudNcDialog().apply {
        options(dialogOptions, this)
    }
}
