/*
 * Base activity for a device's learn-more screen. It reads the device id, model and owner/renewal
 * flags from intent extras, builds help text with a tappable link to the help panel, and handles
 * removing the device. onViewCreated runs initView before setupSendMessageText. initView lets
 * subclasses adapt to CB201 and records whether the model is GW5, which onResume needs before it
 * queries free cloud status. isSubscriptionActive combines these flags to choose between an
 * unsubscribe-and-delete request and a plain delete. Every view-model callback returns early once
 * the activity is destroyed, and a successful removal posts an event through the middle-service
 * manager.
 */
package com.braderix.yrxipc.ui.activity

import android.app.AlertDialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.xlog.XLogHelper
import com.mivizo.quickui.utils.ToastUtil
import com.mivizo.yruibusiness.base.BaseComponentActivity
import com.dylanc.longan.safeIntentExtras
import com.braderix.yrxipc.R
import com.dorbevo.sdk.bean.IpcType
import com.braderix.yrxipc.helper.OnClickConfirmButtonListener
import com.braderix.yrxipc.helper.YRXIPCDialogHelper
import com.braderix.yrxipc.helper.YRXIPCHelper
import com.braderix.yrxipc.ui.viewmodel.YRXIPCViewModel

abstract class YRBaseLearnMoreActivity<VB : ViewBinding> : BaseComponentActivity<VB>() {
    /**
     * Taken from the runtime class, so logs name the concrete subclass.
     */
    private val TAG = javaClass.simpleName
    val deviceId: String by safeIntentExtras("deviceId")
    val model: String by safeIntentExtras("model")
    val isRenewal: Boolean by safeIntentExtras("isRenewal")
    val isOwner: Boolean by safeIntentExtras("isOwner")

    val learnMoreViewModel: YRXIPCViewModel by viewModels()

    /**
     * Set only in initView; while false, onResume skips the free-cloud query.
     */
    private var isGW5 = false
    /**
     * Changed only by a free-cloud reply with result_code 100; any other reply keeps the last
     * value.
     */
    private var isGW5FreeCloud = false

    /**
     * Holds the single delete dialog so it can be replaced or closed on destroy.
     */
    private var deleteDialog: AlertDialog? = null

    /**
     * Blocks a second help-panel request while one is pending. It is reset only when the callback
     * runs on a live activity.
     */
    private var isOpenPaneling = false

    /**
     * Replaceable click handler whose default closes the screen.
     */
    var onLeftBtnClickListener: ((View) -> Unit) = {
        finish()
    }

    /**
     * Called from initView only when the model matches CB201, ignoring case.
     */
    abstract fun setCB201View()

    /**
     * Should return the same TextView on every call, since setupSendMessageText sets its text and
     * movement method through separate calls.
     */
    abstract fun getSendMessageView(): TextView

    override fun onDestroySafe() {
        super.onDestroySafe()

        dismissDeleteDialog()
    }

    fun dismissDeleteDialog() {
        deleteDialog?.let {
            it.dismiss()
            // Clearing the field makes repeated calls no-ops.
            deleteDialog = null
        }
    }

    override fun onResume() {
        super.onResume()
        if (isGW5) {
            learnMoreViewModel.queryFreeCloud(deviceId) {
                if (isDestroyed) {
                    return@queryFreeCloud
                }

                // result_code 100 marks success, and result_data then carries the free-cloud flag.
                if (DataFormatUtil.parseParamAsInt(it, "result_code") == 100) {
                    isGW5FreeCloud = DataFormatUtil.parseParamAsBoolean(it, "result_data")
                }
            }
        }
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        initView()
        setupSendMessageText()
        XLogHelper.i(TAG, "-->> deviceId:$deviceId model:$model isRenewal:$isRenewal isOwner:$isOwner isGW5:$isGW5")
    }

    fun initView() {
        if (IpcType.CB201.type.equals(model, true)) {
            setCB201View()
        }

        isGW5 = isGW5Model(model)
    }

    // Makes the "send us a message" part of the help text clickable; it opens the help panel.
    fun setupSendMessageText() {
        val support = getString(R.string.yr_yrxipc_send_us_message)
        // The description resource has one format placeholder that receives the support text.
        val messageString = String.format(
            getString(R.string.yr_yrxipc_cam_offline_still_need_help_description),
            support
        )

        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(messageString)

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                openHelpPanel()
            }

            // Each draw of the link reloads the semibold asset font through loadTypeface and turns
            // off underlining.
            override fun updateDrawState(ds: TextPaint) {
                ds.typeface = loadTypeface(applicationContext, "fonts/manrope-semibold.otf")
                ds.isUnderlineText = false
            }
        }
        // The span covers the first occurrence of support in the formatted text; if support starts
        // at index 30 with length 15, it spans 30 to 45.
        spannableStringBuilder.setSpan(
            clickableSpan,
            messageString.indexOf(support), messageString.indexOf(support) + support.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        getSendMessageView().text = spannableStringBuilder
        // The colour span is added after the first assignment. The text is assigned again after
        // the movement method, so the view carries both spans.
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    this@YRBaseLearnMoreActivity,
                    R.color.yrxipc_theme_text_color
                )
            ),
            messageString.indexOf(support), messageString.indexOf(support) + support.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Lets taps on the text reach the ClickableSpan.
        getSendMessageView().movementMethod = LinkMovementMethod.getInstance()
        getSendMessageView().text = spannableStringBuilder
    }

    fun loadTypeface(ctx: Context, path: String?): Typeface? {
        return Typeface.createFromAsset(ctx.assets, path)
    }

    fun openHelpPanel() {
        if (isOpenPaneling) {
            return
        }
        isOpenPaneling = true
        showLoading()
        // No extra parameters are sent, and the loading indicator stays until the callback.
        learnMoreViewModel.openPanelView("app_help_center", "", emptyMap()) {
            if (isDestroyed) {
                return@openPanelView
            }
            hideLoading()

            isOpenPaneling = false
            // Any value other than 100, including none, shows the failure toast.
            if (it["result_code"] != 100) {
                ToastUtil.showToast(getActivity(), getString(R.string.yr_yrxipc_open_panel_fail_tip))
            }
        }
    }

    fun isGW5Model(model: String): Boolean {
        val ipcType = IpcType.getIpcType(model)
        return IpcType.GW5 == ipcType
    }

    fun setupImageView(ivReset: ImageView) {
        ivReset.setImageResource(YRXIPCHelper.getResetIcon(model))
    }

    // A GW5 with free cloud storage has no subscription to cancel on removal.
    fun isSubscriptionActive(): Boolean {
        // Example: an owner with renewal on a GW5 that has free cloud gets false; the same owner
        // on another model gets true; a non-owner always gets false.
        if (isGW5 && isGW5FreeCloud) {
            return false
        }
        return isOwner && isRenewal
    }

    fun showDeleteDialog() {
        // Any earlier delete dialog is closed before a new one replaces it.
        dismissDeleteDialog()
        deleteDialog = YRXIPCDialogHelper.showConfirmDialog(this,
            getString(R.string.yr_yrxipc_remove_device_pop_up_title),
            getString(if (isSubscriptionActive()) R.string.yr_yrxipc_remove_device_pop_up_subscribe_description else R.string.yr_yrxipc_remove_device_pop_up_description),
            getString(R.string.yr_yrxipc_cancel),
            getString(R.string.yr_yrxipc_remove),
            object : OnClickConfirmButtonListener {
                // Cancel needs no action, because the dialog helper dismisses the dialog itself.
                override fun onClickLeft() {
                }

                override fun onClickRight() {
                    // Re-evaluated at click time, so a free-cloud reply arriving while the dialog
                    // is open changes which request is sent.
                    if (isSubscriptionActive()) {
                        unSubscribeDelete()
                    } else {
                        sendDeleteCommand()
                    }
                }
            })
    }

    fun sendDeleteCommand() {
        showLoading()
        learnMoreViewModel.removeDevice(deviceId) {
            if (isDestroyed) {
                return@removeDevice
            }
            hideLoading()
            // The removal event is posted only on result_code 100, but the screen closes whatever
            // the result.
            if (DataFormatUtil.parseParamAsInt(it, "result_code") == 100) {
                postDeviceRemovedEvent()
            }
            finish()
        }
    }

    fun unSubscribeDelete() {
        showLoading()
        learnMoreViewModel.unSubscribeDelete(deviceId) {
            if (isDestroyed) {
                return@unSubscribeDelete
            }
            hideLoading()
            // Same rule as sendDeleteCommand: event only on 100, finish always.
            if (DataFormatUtil.parseParamAsInt(it, "result_code") == 100) {
                postDeviceRemovedEvent()
            }
            finish()
        }
    }

    fun postDeviceRemovedEvent() {
        // Tells other modules through the main-app event route that this device was removed.
        mainPostEvent("YRXIPC", "ipc_device_remove", emptyMap())
    }

    fun mainPostEvent(
        moduleName: String,
        event: String,
        date: Map<String, Any?>,
        callback: ((Boolean) -> Unit)? = null
    ) {
        // The callback, when given, learns whether the middle service answered with code 1000.
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrmainapp/main_post_event",
            mutableMapOf(
                "module_name" to moduleName,
                "event" to event,
                "data" to date
            )
        ) { response ->
            notifyResultSuccess(callback, response)
        }
    }

    companion object {
        private fun notifyResultSuccess(
            callback: ((Boolean) -> Unit)?,
            response: YRMiddleServiceResponse<*>?
        ) {
            // A null response or any code other than 1000 reports false. With no callback, nothing
            // is reported.
            callback?.invoke(response?.code == 1000)
        }
    }
}
