/*
 * Shows a help screen for a 4G camera that lets the user top up the SIM, set the APN, open the
 * help center or remove the device. The companion's start or launch puts the device id, model,
 * renewal flag, owner flag and SIM id into the intent extras, and the screen reads them lazily
 * under the same keys. The owner flag picks the tip texts and whether the top-up and APN buttons
 * show. Each panel button calls the view model's openPanelView behind a shared busy flag, with
 * loading shown until its callback. Removal goes through a confirm dialog, then an
 * unsubscribe-and-delete or a plain delete, and on result code 100 it posts a device-removed event
 * to the main app before closing.
 */
package com.braderix.yrxipc.ui.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.getCompatColor
import com.mivizo.quickui.utils.ToastUtil
import com.mivizo.yruibusiness.base.BaseComponentActivity
import com.mivizo.yruibusiness.ui.toolbar.toolbar
import com.dylanc.longan.safeIntentExtras
import com.dylanc.longan.topActivity
import com.braderix.yrxipc.R
import com.braderix.yrxipc.databinding.YrxipcActivityLearnMore4gBinding
import com.braderix.yrxipc.helper.OnClickConfirmButtonListener
import com.braderix.yrxipc.helper.YRXIPCDialogHelper
import com.braderix.yrxipc.ui.viewmodel.YRXIPCViewModel

class YRLearnMoreFor4gActivity : BaseComponentActivity<YrxipcActivityLearnMore4gBinding>() {
    companion object {
        @JvmStatic
        fun start(deviceId: String, model: String, isRenewal: Boolean, isOwner: Boolean, simId: String) {
            launch(deviceId, model, isRenewal, isOwner, simId)
        }

        /**
         * Starts the screen from whatever activity is currently on top rather than from a passed
         * context; the bundle keys must match the names read by safeIntentExtras below.
         */
        fun launch(deviceId: String, model: String, isRenewal: Boolean, isOwner: Boolean, simId: String) {
            val b = bundleOf("deviceId" to deviceId, "model" to model, "isRenewal" to isRenewal, "isOwner" to isOwner, "simId" to simId)
            val activity = topActivity
            activity.startActivity(Intent(activity, YRLearnMoreFor4gActivity::class.java).putExtras(b))
        }
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        setupView()
    }

    /**
     * Each extra is read from the intent when first accessed, under the key set in launch.
     */
    private val deviceId by safeIntentExtras<String>("deviceId")
    private val model by safeIntentExtras<String>("model")
    private val isRenewal by safeIntentExtras<Boolean>("isRenewal")
    private val isOwner by safeIntentExtras<Boolean>("isOwner")
    private val simId by safeIntentExtras<String>("simId")

    // Part of the model name before the first underscore
    private val modelPrefix: String get() {
        // For example "ABC_4G_V2" gives "ABC", a model with no underscore is returned whole, and
        // "_X" gives an empty prefix.
        return if(model.contains("_")) {
            val result = model.split("_")
            if (result.isNotEmpty()) result[0] else ""
        }else model
    }

    /**
     * Kept so that a repeated delete request can dismiss the earlier dialog before showing a new
     * one.
     */
    private var deleteDialog: AlertDialog? = null
    private val learnMoreViewModel by viewModels<YRXIPCViewModel>()
    /**
     * Shared by the three panel methods; set before a request and cleared in its callback, so taps
     * during a pending request are ignored.
     */
    private var isOpenPaneling = false

    private var onLeftBtnClickListener: (View) -> Unit = {
        finish()
    }

    fun dismissDeleteDialog() {
        deleteDialog?.let {
            it.dismiss()
            deleteDialog = null
        }
    }

    /**
     * Sends the event to the main app through the middle service; the callback gets true only when
     * the response code is 1000, and false for any other code or a null response.
     */
    fun mainPostEvent(moduleName: String, event: String, data: Map<String, Any>, callback: ((Boolean) -> Unit)? = null) {
        YRMiddleServiceManager.requestAsync("yrcx://yrmainapp/main_post_event", mutableMapOf<String, Any>().apply {
            put("module_name", moduleName)
            put("event", event)
            put("data", data)
        }) {
            callback?.invoke(it?.code == 1000)
        }
    }

    fun setupView() {
        toolbar {
            centerTitle(getString(R.string.yr_yrxipc_cam_offline_help_title))
            setBackground(getCompatColor(R.color.yrxipc_theme_background))
            back(iconSrc = com.mivizo.resource.R.drawable.common_ic_nav_return_off, backListener = onLeftBtnClickListener)
        }

        // Runs before the listeners are attached so the owner-dependent texts and button
        // visibility are in place from the start.
        updateView()
        binding.tvCharge.setOnClickListener {
            openChargePanel()
        }

        binding.tvApn.setOnClickListener {
            openApnPanel()
        }

        binding.tvFeedBack.setOnClickListener {
           openHelpPanel()
        }

        binding.linearLayoutDelete.setOnClickListener {
            showDeleteDialog()
        }
    }

    fun showDeleteDialog() {
        // Clears any open delete dialog first, so only one is held in deleteDialog at a time.
        dismissDeleteDialog()
        deleteDialog = YRXIPCDialogHelper.showConfirmDialog(
            ctx = this,
            title = getString(R.string.yr_yrxipc_remove_device_pop_up_title),
            message = if (isOwner && isRenewal) getString(R.string.yr_yrxipc_remove_device_pop_up_subscribe_description) else getString(R.string.yr_yrxipc_remove_device_pop_up_description),
            leftBtn =   getString(R.string.yr_yrxipc_cancel),
            rightBtn =  getString(R.string.yr_yrxipc_remove),
            object: OnClickConfirmButtonListener{
                override fun onClickLeft() {
                }
                // An owner with a renewal goes through unsubscribe-and-delete; every other case
                // sends the plain delete.
                override fun onClickRight() {
                    if (isOwner && isRenewal){
                        unSubscribeDelete()
                    }else {
                        sendDeleteCmd()
                    }
                }
            })
    }

    fun openHelpPanel() {
        // Returns at once if another panel request has not yet called back.
        if (isOpenPaneling) return
        isOpenPaneling = true
        enterLoading()
        learnMoreViewModel.openPanelView("app_help_center", "", emptyMap()) {
            // If the screen is already destroyed, the callback returns before hiding the loading
            // state or clearing the busy flag.
            if (isDestroyed) return@openPanelView
            exitLoading()
            isOpenPaneling = false
            // The map value is compared with the Int 100, so a missing key or any other value
            // shows the failure toast.
            if (it["result_code"] != 100) {
                ToastUtil.showToast(
                    getActivity(),
                    getString(R.string.yr_yrxipc_open_panel_fail_tip)
                )
            }
        }
    }

    fun openApnPanel() {
        if (isOpenPaneling) return
        isOpenPaneling = true
        enterLoading()
        // The APN panel gets type 2, the SIM id and the model prefix, while the full model goes as
        // the second argument.
        learnMoreViewModel.openPanelView("app_bind_device", model, mapOf("type" to 2, "simId" to simId, "model" to modelPrefix))  {
            if (isDestroyed) return@openPanelView
            exitLoading()
            isOpenPaneling = false
            if (it["result_code"] != 100) {
                ToastUtil.showToast(
                    getActivity(),
                    getString(R.string.yr_yrxipc_open_panel_fail_tip)
                )
            }
        }
    }

    fun openChargePanel() {
        if (isOpenPaneling) return
        isOpenPaneling = true
        enterLoading()
        // The charge panel receives only the SIM id besides the full model.
        learnMoreViewModel.openPanelView("app_sim_subscriber", model, mapOf("simId" to simId))  {
            if (isDestroyed) return@openPanelView
            exitLoading()
            isOpenPaneling = false
            if (it["result_code"] != 100) {
                ToastUtil.showToast(
                    getActivity(),
                    getString(R.string.yr_yrxipc_open_panel_fail_tip)
                )
            }
        }
    }

    fun sendDeleteCmd() {
        enterLoading()
        learnMoreViewModel.removeDevice(deviceId) {
            if (isDestroyed) return@removeDevice
            exitLoading()
            // The removed event is posted only when result_code parses to 100, but the screen
            // closes whatever the result.
            if(DataFormatUtil.parseParamAsInt(it, "result_code") == 100){
                postDeviceRemovedEvent()
            }
            finish()
        }
    }

    /**
     * Chosen for owners with a renewal; it handles its callback the same way as sendDeleteCmd.
     */
    fun unSubscribeDelete() {
        enterLoading()
        learnMoreViewModel.unSubscribeDelete(deviceId) {
            if (isDestroyed) return@unSubscribeDelete
            exitLoading()
            if (DataFormatUtil.parseParamAsInt(it, "result_code") == 100) {
                postDeviceRemovedEvent()
            }
            finish()
        }
    }

    fun postDeviceRemovedEvent() {
        // No callback is passed, so whether the main app accepted the event is not checked.
        mainPostEvent("YRXIPC", "ipc_device_remove", emptyMap())
    }

    fun updateView() {
        // Non-owners get the inquiry and user APN texts, and the top-up and APN buttons are
        // removed from the layout with GONE.
        binding.tvChargeTip.text =  resources.getString(if (isOwner) R.string.yr_yrxipc_4gcam_top_up else R.string.yr_yrxipc_4gcam_use_user_inquiry)
        binding.tvCharge.visibility = if (isOwner) View.VISIBLE else View.GONE
        binding.tvApnTip.text = resources.getString(if (isOwner) R.string.yr_yrxipc_4gcam_error_set_apn else R.string.yr_yrxipc_4gcam_error_user_set_apn)
        binding.tvApn.visibility = if (isOwner) View.VISIBLE else View.GONE
    }
}
