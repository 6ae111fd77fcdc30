/*
 * Supplies a style-one action dialog built on BaseActionSuperDialog: it provides the layout
 * resource and leaves dark-mode handling empty. After a configuration change, it resizes the
 * showing dialog's window to the screen width minus a 25dp margin, with a content-wrapping height.
 */
package com.braderix.xuser.widget

import android.content.res.Configuration
import android.content.res.Resources
import android.util.TypedValue
import android.view.WindowManager

import com.mivizo.quickui.superdialog.BaseActionSuperDialog
import com.dylanc.longan.application
import com.ly.genjidialog.other.DialogOptions
import com.ly.genjidialog.other.ViewHolder
import com.braderix.xuser.R

class YRCompatStyleOneDialog : BaseActionSuperDialog() {

    companion object {

    }

    override fun initView(viewHolder: ViewHolder) {
        super.initView(viewHolder)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //旋转屏幕后dialog的layout要重新设置
        if (!isDetached && dialog != null && dialog!!.isShowing && !isRemoving) {
            try {
                if (context?.applicationContext != null) {
                    // The width is the application's current pixel width, while the 25dp margin
                    // uses system display metrics; for example, 1080px at density 3 gives 1080 -
                    // 75 = 1005.
                    val dialogDefaultWidth = (application.resources.displayMetrics.widthPixels
                            - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25f, Resources.getSystem().displayMetrics)
                        .toInt())
                    if (dialog != null && dialog!!.window != null) {
                        dialog!!.window!!.setLayout(dialogDefaultWidth, WindowManager.LayoutParams.WRAP_CONTENT)
                    }
                }
            } catch (e: java.lang.Exception) {

            }
        }
    }

    override fun isDarkMode(isDarkMode: Boolean, dialogOptions: DialogOptions) {

    }

    override fun inflateLayout(): Int {
        return R.layout.yr_xwidget_layout_dialog_style_1
    }


}
