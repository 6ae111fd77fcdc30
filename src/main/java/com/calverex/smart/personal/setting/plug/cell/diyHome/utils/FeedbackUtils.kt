/*
 * Runs a two-step feedback flow for a switch: an input dialog collects a message, then a restart
 * prompt decides whether the caller's confirm or cancel callback runs. showFeedback builds the
 * input dialog through showInputDialog. Pressing skip leads to showRestartTip. A valid message is
 * sent to StatService as an event and then leads to showFeedBackRestartTip. The view passed to
 * showFeedback supplies the context for every dialog and must be a SwitchButton.
 */
package com.calverex.smart.personal.setting.plug.cell.diyHome.utils

import android.app.Activity
import android.app.Dialog
import android.app.Service
import android.content.Context
import android.widget.CompoundButton
import android.widget.LinearLayout
import com.calverex.smart.api.MicroContext
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.statapi.StatService
import com.calverex.smart.uispecs.component.SwitchButton
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.dialog.FamilyDialog
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager
import com.calverex.smart.uispecs.component.dialog.ITitleManager
import com.calverex.smart.uispecs.component.dialog.TitleAndTipManager
import com.calverex.smart.uispecs.component.dialog.TitleManager
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

object FeedbackUtils {

    /**
     * Builds and shows a FamilyDialog with a text input body, returning the shown dialog or null
     * when no dialog can be opened.
     */
    private fun showInputDialog(
        context: Context?, title: String?, tip: String?,
        hint: String?, editText: String?, confirm: String?,
        cancel: String?, listener: FamilyDialogUtils.SaveListener?
    ): Dialog? {

        // A null context, or any context that is neither an Activity nor a Service, yields null
        // without showing anything.
        if (context !is Activity && context !is Service) return null

        // Picks the header: both empty gives no title, both present gives title plus tip, and one
        // present gives a single title; for example title "" with tip "Hi" becomes TitleManager
        // showing "Hi".
        val titleManager: ITitleManager? = when {
            tip.isNullOrEmpty() && title.isNullOrEmpty() -> null
            tip.isNullOrEmpty() || title.isNullOrEmpty() -> {
                TitleManager(context, if (title.isNullOrEmpty()) tip else title, true)
            }
            else -> {
                TitleAndTipManager(context, title, tip, true)
            }
        }

        val mPermissionDialog = FamilyDialog.Builder.create()
            .TitleBuild(titleManager)
            .ContentBuild(FeedbackContentInputManager(context, hint!!, editText!!))
            .FooterBuild(FooterConfirmAndCancelManager(context, cancel, confirm, object : BooleanConfirmAndCancelListener {
                override fun onCancel(value: Any): Boolean {
                    listener?.onCancel(); return true
                }

                override fun onConfirm(value: Any): Boolean {
                    // The entered text is cast to String, and the listener's result is handed back
                    // to the dialog; with no listener, confirm reports true.
                    return listener?.onConfirm(value as String) ?: true
                }
            }))
            .build()

        return mPermissionDialog.show(context)

    }

    /**
     * Shows a plain confirm and cancel prompt about restarting the app; when buttonView is null
     * nothing is shown and neither callback runs.
     */
    private fun showRestartTip(buttonView: SwitchButton?, confirm: () -> Unit, cancel: () -> Unit) {
        buttonView?.run {
            val ctx = context
            FamilyDialogUtils.showConfirmAndCancelDialog(
                ctx, ctx?.getString(R.string.home_adv_switch_restart_app),"", ctx?.getString(com.calverex.smart.base.R.string.thing_confirm), ctx?.getString(com.calverex.smart.base.R.string.cancel),
                false, object : BooleanConfirmAndCancelListener {
                    override fun onCancel(value: Any): Boolean {
                        cancel.invoke()
                        return true
                    }

                    override fun onConfirm(value: Any): Boolean {
                        confirm.invoke()
                        return true
                    }
                }
            )
        }
    }

    /**
     * Shows a non-cancelable restart prompt with a close button; the positive action leads to
     * confirm, and the dismiss listener leads to cancel.
     */
    private fun showFeedBackRestartTip(
        buttonView: SwitchButton?,
        confirm: () -> Unit,
        cancel: () -> Unit
    ) {
        buttonView?.run {
            val ctx = context
            ThingCommonDialog.Builder(ctx)
                .setCancelable(false)
                .setTitle(ctx.getString(R.string.home_adv_switch_feedback_restart_app_title))
                .setMessage(ctx.getString(R.string.home_adv_switch_feedback_restart_app_message))
                .setNegativeButton(ctx.getString(com.calverex.smart.base.R.string.cancel))
                .setPositiveButton(
                    ctx.getString(R.string.home_adv_switch_restart_app_action),
                    object : IThingCommonDialog.OnClickListener {
                        override fun onClick(dialog: IThingCommonDialog, which: Int) {
                            // Clearing the dismiss listener before dismissing keeps the positive
                            // path from also triggering cancel through onDismiss.
                            dialog.setOnDismissListener(null)
                            dialog.dismiss()
                            confirm.invoke()
                        }
                    },
                )
                .setDismissOnTouchOutside(false)
                .setDoubleButtonsOrientation(LinearLayout.VERTICAL)
                .setDialogType(1)
                .setShowCloseButton(true)
                .setOnDismissListener(object : IThingCommonDialog.OnDismissListener {
                    // Any dismissal that still has this listener attached, such as one that does
                    // not go through the positive button, ends in cancel.
                    override fun onDismiss(dialog: IThingCommonDialog) {
                        dialog.dismiss()
                        cancel.invoke()
                    }

                })
                .show()
        }
    }


    /**
     * The buttonView is cast to SwitchButton in both branches, so passing another CompoundButton
     * throws a ClassCastException when the user answers.
     */
    fun showFeedback(buttonView: CompoundButton, confirm: () -> Unit, cancel: () -> Unit) {
        val context = buttonView.context
        showInputDialog(
            context, context.getString(R.string.home_adv_switch_feedback_title),
            context.getString(R.string.home_adv_switch_feedback_message),
            context.getString(R.string.home_adv_switch_feedback_message_placeholder),
            "", context.getString(com.calverex.smart.base.R.string.done), context.getString(R.string.skip),
            object : FamilyDialogUtils.SaveListener {
                override fun onCancel() {
                    showRestartTip(buttonView as SwitchButton, confirm, cancel)
                }

                override fun onConfirm(text: String?): Boolean {
                    // Rejects empty or null text and text longer than 1000 characters; 1000
                    // characters pass, 1001 return false to the dialog.
                    if (text.isNullOrEmpty() || text?.length ?: 0 > 1000) {
                        return false
                    }
                    // If no StatService is registered, the event is skipped but the flow still
                    // continues to the restart prompt.
                    val statService =
                        MicroContext.getServiceManager()
                            .findServiceByInterface<Any>(StatService::class.java.name) as StatService?
                    val param: MutableMap<String, String?> = HashMap()
                    param["msg"] = text
                    if (statService != null) {
                        statService.event("thing_4qfrm4n31y1rdrrrqgk5elmp1o9negd7", param)
                    }
                    showFeedBackRestartTip(buttonView as SwitchButton, confirm, cancel)
                    return true
                }
            })
    }

}
