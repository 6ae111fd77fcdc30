/*
 * Shows a custom dialog asking the user to allow full-screen intents for this app. showView loads
 * the texts from resources and passes three click handlers to showCustomDialog. That method
 * inflates the layout, wires the buttons, sizes the window and shows the dialog. The dialog field
 * links the two methods, so each handler can dismiss the dialog it belongs to. The always-neglect
 * button stores the preference flag that DeviceOperationBridge reads before it queues this popup.
 */
package com.calverex.smart.device.list.block

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.device.list.R
import com.calverex.smart.home.BasePopView
import com.calverex.smart.uispecs.component.util.DisplayUtil

class FullScreenPermissionPopView : BasePopView {

    /**
     * Assigned in showCustomDialog before showing; null until showView runs, so handlers reach the
     * dialog through it.
     */
    var dialog: AlertDialog? = null
    private val activity: FragmentActivity

    override fun tag(): String {
        return "FullScreenPermission"
    }

    constructor(activity: FragmentActivity) : super(196608) {
        this.activity = activity
    }

    private fun showCustomDialog(
        title: String,
        content: String,
        gotoSettingText: String,
        neglectText: String,
        alwaysNeglectText: String,
        gotoSettingClickListener: View.OnClickListener?,
        neglectClickListener: View.OnClickListener?,
        alwaysNeglectClickListener: View.OnClickListener?,
    ) {
        // Inflated with a null root, so the root view's own layout params are dropped and the
        // window sizing below decides the width.
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.full_screen_dialog_custom, null)
        // The !! calls throw NullPointerException if the layout lacks any of these ids.
        val titleView = view.findViewById<TextView>(R.id.tvTitle)!!
        val contentView = view.findViewById<TextView>(R.id.tvContent)!!
        titleView.text = title
        contentView.text = content

        // Set button texts dynamically
        val gotoSetting = view.findViewById<TextView>(R.id.tv_gotoSetting)!!
        val neglect = view.findViewById<TextView>(R.id.tv_neglect)!!
        val alwaysNeglect = view.findViewById<TextView>(R.id.tv_alwaysNeglect)!!

        gotoSetting.text = gotoSettingText
        neglect.text = neglectText
        alwaysNeglect.text = alwaysNeglectText

        // Set click listeners
        gotoSetting.setOnClickListener {
            gotoSettingClickListener?.onClick(it)

        }
        neglect.setOnClickListener {
            neglectClickListener?.onClick(it)

        }
        alwaysNeglect.setOnClickListener {
            alwaysNeglectClickListener?.onClick(it)

        }

        // Create the dialog using the custom view
        dialog = AlertDialog.Builder(activity)
            .setView(view)
            .create()


        //set size
        if (ThingPadUtil.isPad()&&DisplayUtil.isLandscape(activity)){
           val padSpanSize=ThingPadUtil.getPadPopupSizeSpec(activity)
            dialog?.window?.setLayout(padSpanSize[0],WindowManager.LayoutParams.WRAP_CONTENT)
        }else{
            dialog?.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )

            val layoutParams = dialog?.window?.attributes
            layoutParams?.let {
                val marginHorizontal = activity.resources.getDimensionPixelSize(
                    com.calverex.smart.base.R.dimen.thing_dp_16
                )
                // For example, a 1080 px wide screen with a 48 px margin gives 1080 - 2*48 = 984
                // px.
                it.width = activity.resources.displayMetrics.widthPixels - 2 * marginHorizontal
                // Reassigning the attributes applies the edited width to the window.
                dialog?.window?.attributes = it
            }
        }

        // Set dialog background
        dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_full_screen_permission_dialog)



        // Display the dialog
        dialog?.show()
    }

    override fun showView() {
        // Texts are resolved from the activity's resources, so they follow its current locale.
        val fullScreenPermissionTitle = activity.getString(R.string.full_screen_permission_title)
        val fullScreenPermissionContent = activity.getString(R.string.full_screen_permission_content)
        val fullScreenPermissionGotoSetting = activity.getString(R.string.full_screen_permission_goto_setting)
        val fullScreenPermissionNeglect = activity.getString(R.string.full_screen_permission_neglect)
        val fullScreenPermissionAlwaysNeglect = activity.getString(R.string.full_screen_permission_always_neglect)
        // The settings handler opens the system page for managing full-screen intents, pointed at
        // this app through a package URI, then dismisses. Neglect only dismisses, so a later pass
        // can queue the popup again. Always-neglect also saves the opt-out flag.
        showCustomDialog(
            title = fullScreenPermissionTitle,
            content =fullScreenPermissionContent,
            gotoSettingText = fullScreenPermissionGotoSetting,
            neglectText = fullScreenPermissionNeglect,
            alwaysNeglectText = fullScreenPermissionAlwaysNeglect,
            gotoSettingClickListener = {
                val manageIntent = Intent("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT")
                val fromParts = Uri.fromParts(
                    "package",
                    activity.packageName, null
                )
                manageIntent.setData(fromParts)
                activity.startActivity(manageIntent)
                dialog?.dismiss()
            },
            neglectClickListener = {
                dialog?.dismiss()
            },
            alwaysNeglectClickListener = {
                dialog?.dismiss()
                PreferencesUtil.set("full_screen_permission_always_neglect", true)
            })
    }
}
