/*
 * Shows an iOS-style SmartDialog whose width depends on a landscape flag. setLandScape stores the
 * flag, and two methods read it later. updateDialogOptions fills in a default width when none was
 * given, using larger side margins in landscape. onConfigurationChanged resizes the window of a
 * showing dialog to the screen width minus a flag-dependent offset. The companion build functions
 * create the dialog, apply optional options and attach the fragment manager.
 */
package com.braderix.xplayer.widget.dialog

import android.content.res.Configuration
import android.content.res.Resources
import android.util.TypedValue
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.mivizo.logger.YRLog
import com.mivizo.quickui.superdialog.SmartDialog
import com.mivizo.quickui.utils.DisplayHelper
import com.mivizo.quickui.utils.ScreenUtil
import com.mivizo.quickui.utils.getScreenWidthPx
import com.ly.genjidialog.GenjiDialog
import com.ly.genjidialog.other.DialogOptions
import com.braderix.xplayer.R

open class YRSmartLandScapeDialog : SmartDialog() {

    /**
     * Defaults to false, which selects the narrower portrait margins in both width calculations.
     */
    private var landScape = false

    override fun inflateLayout(): Int {
        return R.layout.awesome_dilaog_ios_style
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The window is resized only while the fragment is attached, its dialog is showing and it
        // is not being removed.
        if (!isDetached && dialog?.isShowing == true && !this.isRemoving) {
            // The total offset is 125dp in landscape and 25dp otherwise, converted with the system
            // density; at density 2 that is 250 px or 50 px, truncated to an Int.
            val offset= TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                if (landScape) 125f else 25f, Resources.getSystem().displayMetrics).toInt()
            YRLog.e("-->> YRSmartLandScapeDialog onConfigurationChanged $landScape $offset")
            try {
                val ctx = context?.applicationContext
                if (ctx!= null) {
                    // For example, a 1080 px screen in portrait at density 2 gives 1080 - 50 =
                    // 1030 px wide, with the height wrapping content; any exception here is
                    // swallowed and the old size stays.
                    val spaceWidth = ScreenUtil.getScreenWidth(ctx)-offset
                    dialog?.window?.setLayout(spaceWidth, WindowManager.LayoutParams.WRAP_CONTENT)

                }

            }catch (_: Exception) {

            }

        }

    }

    /**
     * Returns this for chaining; the flag only matters if it is set before updateDialogOptions or
     * a configuration change reads it.
     */
    fun setLandScape(value: Boolean): YRSmartLandScapeDialog {
        landScape = value
        return this
    }

    override fun updateDialogOptions(dialogOptions: DialogOptions) {
        // Only a width of 0 is replaced, so a width set through options is kept; requireContext
        // throws if the fragment is not attached. Landscape subtracts 120dp per side and portrait
        // 20dp per side; for example, 1080 px at density 3 in portrait gives 1080 - 60 * 2 = 960.
        if (dialogOptions.width == 0) {
            if (landScape) {
                dialogOptions.width =
                    requireContext().getScreenWidthPx() - DisplayHelper.dpToPx(120) * 2
            } else {
                dialogOptions.width =
                    requireContext().getScreenWidthPx() - DisplayHelper.dpToPx(20) * 2
            }
        }
    }

    /**
     * Leaves dialogOptions untouched whatever the dark-mode value is.
     */
    override fun isDarkMode(isDarkMode: Boolean, dialogOptions: DialogOptions) {
    }

    companion object {
        /**
         * Follows the same order as the key-back dialog builders: options are applied first, then
         * the manager is set.
         */
        fun build(
            manager: FragmentManager,
            options: (DialogOptions.(GenjiDialog) -> Unit)? = null
        ): YRSmartLandScapeDialog {
            if (options != null) {
                return YRSmartLandScapeDialog().apply {
                    dialogOptions.options(this)
                }.apply {
                    setManager(manager)
                }
            }
            return YRSmartLandScapeDialog().apply {
                setManager(manager)
            }
        }

        fun build(
            manager: FragmentManager,
            owner: LifecycleOwner,
            options: (DialogOptions.(GenjiDialog) -> Unit)? = null
        ): YRSmartLandScapeDialog {
            if (options != null) {
                return YRSmartLandScapeDialog().apply {
                    dialogOptions.options(this)
                }.apply {
                    setManager(manager)
                }
            }
            return YRSmartLandScapeDialog()
                .apply {
                    setManager(manager)
                    addLifeCycleOwner(owner)
                }
        }
    }

}
