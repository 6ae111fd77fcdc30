/*
 * Base for bottom sheet dialogs that share one window setup and hold an optional cancel and
 * confirm listener. setWindowParams pins the window to the bottom and chooses between full width
 * and a capped popup width raised by 34 dp on large screens. It also sets the matching background
 * on the given root, the action sheet animation, a dim amount taken from the theme colour's alpha,
 * and a transparent window background.
 */
package com.calverex.smart.activator.ui.kit.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.activator.ui.kit.utils.ActivatorLargeScreenWrapper
import com.calverex.smart.common.ktx.dp
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.util.ColorUtil

abstract class BaseBottomDialog(context: Activity) : Dialog(context) {

    private var listener: OnClickListener? = null

    fun setListener(l: OnClickListener) {
        this.listener = l
    }

    interface OnClickListener {
        fun cancel(dialog: Dialog)
        fun sure(dialog: Dialog)
    }

    /**
     * Call after setContentView; a null window makes it do nothing.
     */
    fun setWindowParams(root:View, window: Window?) {
        // Zeroing the decor padding lets the chosen width reach the window edges.
        window?.decorView?.setPadding(0,0,0,0)
        window?.attributes?.also { params ->

            if (ActivatorLargeScreenWrapper.showAsNormalPad(context)) {
                params.width = ActivatorLargeScreenWrapper.getMaxWidthForPopup(context)
                params.y = dp(34)
                root.setBackgroundResource(R.drawable.popup_land_switch_activator_way_bg)
            } else {
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                root.setBackgroundResource(R.drawable.popup_switch_activator_way_bg)
            }
            params.gravity = Gravity.BOTTOM
            params.windowAnimations =
                com.calverex.smart.uicommoncomponents.R.style.ThingCommonActionSheetAnimation
            // Alpha runs from 0 to 255 and is scaled to 0 to 1, so 128 gives about 0.5.
            params.dimAmount = ColorUtil.alpha(ThingTheme.B1().n8) / 255.0f
            // Assigning the attributes back applies the changes made on params.
            window.attributes = params

            // Transparent, so only the root's background drawable shows.
            window.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
        }
    }
}
