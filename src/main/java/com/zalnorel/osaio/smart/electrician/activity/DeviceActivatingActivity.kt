/*
 * Activates already known devices one at a time over Wi-Fi, using the SSID, password and device
 * IDs passed in the intent, and shows each device's result in a list. onViewCreated fills the
 * adapter in the same order as ids and starts the first device. Each activation's listener records
 * its result, bumps activateCount and then starts the next id, so each finished callback starts at
 * most one new activation. activateCount is the shared cursor: it indexes ids, picks the adapter
 * row to refresh and tells the action button whether everything has finished. Once the last device
 * reports, the screen switches to a done state whose button and toolbar icon return to the home
 * page.
 */
package com.zalnorel.osaio.smart.electrician.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf

import com.zalnorel.osaio.smart.electrician.adapter.ActivateStatus
import com.zalnorel.osaio.smart.electrician.adapter.ActivatingDevice
import com.zalnorel.osaio.smart.electrician.adapter.DeviceActivatingAdapter
import com.zalnorel.osaio.smart.electrician.util.DialogUtils
import com.mivizo.yruibusiness.base.BaseActivity
import com.mivizo.yruibusiness.ui.toolbar.setToolbar
import com.mivizo.yruibusiness.ui.toolbar.updateToolbar
import com.dylanc.longan.safeIntentExtras
import com.dylanc.longan.topActivity
import com.gyf.immersionbar.ImmersionBar
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IMultiModeActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorBean
import com.braderix.yrxtuya.R
import com.braderix.yrxtuya.databinding.ActivityDeviceActivatingBinding
import com.braderix.yrxtuya.hepler.PanelHelper

class DeviceActivatingActivity : BaseActivity<ActivityDeviceActivatingBinding>() {

    /**
     * Order matters here, because it sets both the activation order and the adapter row of each
     * device.
     */
    val ids: Array<String> by safeIntentExtras("INTENT_KEY_DEVICE_IDS")

    val password: String by safeIntentExtras("INTENT_KEY_PSD")

    val ssid: String by safeIntentExtras("INTENT_KEY_SSID")

    /**
     * Builds activation parameters for one device from the shared SSID and password and starts it.
     * The result arrives through the listener, which drives the next step.
     */
    fun activateDevice(deviceId: String) {
        val activatorBuilder = MultiModeActivatorBean().apply {
            this.devId = deviceId
            this.ssid = this@DeviceActivatingActivity.ssid
            this.pwd = this@DeviceActivatingActivity.password
            timeout = 30000L
        }
        ThingHomeSdk.getActivator().newMultiModeActivator().startWifiEnable(activatorBuilder, object : IMultiModeActivatorListener {
            // Captured when the listener is created, so it keeps this device's index in ids even
            // after activateCount moves on.
            private val startCount = activateCount

            override fun onSuccess(deviceBean: DeviceBean?) {
                handleStatus(ActivateStatus.ACTIVATED)
            }

            override fun onFailure(code: Int, msg: String?, handle: Any?) {
                handleStatus(ActivateStatus.ACTIVATE_FAILED)
            }

            private fun handleStatus(status: ActivateStatus) {
                // Ignores results whose index lies past the end of ids.
                if (startCount >= ids.size) {
                    return
                }
                adapter.currentList.firstOrNull { it.deviceBean.devId == deviceId }
                    ?.status = status
                // The row position equals startCount because the list was submitted in ids order.
                adapter.notifyItemChanged(startCount)
                // The increment comes before the call below so that ids[activateCount] is the next
                // device. With three ids, the callbacks at index 0 and 1 start ids[1] and ids[2],
                // and index 2 ends the run with activateCount at 3.
                activateCount++
                if (startCount < ids.size - 1) {
                    // continue activate
                    activateDevice(ids[activateCount])

                    binding.btnAction.setText(R.string.cancel_normal)
                    binding.tvTip.visibility = View.VISIBLE
                } else {
                    // all done
                    binding.btnAction.setText(R.string.action_done)
                    binding.btnAction.setBackgroundResource(R.drawable.button_gray_state_list_radius_22)
                    binding.btnAction.setTextColor(application.resources.getColor(R.color.theme_color))
                    updateToolbar {
                        setTitle(getString(R.string.activatedevice__activation_complete))
                        setIcon(R.drawable.close_icon_state_list) {
                            PanelHelper.openHomePage(null)
                        }
                    }
                    binding.tvTip.visibility = View.GONE
                }
            }
        })
    }

    private val adapter = DeviceActivatingAdapter()
    /**
     * Index of the device being activated; it equals ids.size once every device has reported.
     */
    private var activateCount = 0

    override fun onViewCreated(savedInstanceState: Bundle?) {
        setToolbar(R.string.activatedevice_please_wait)
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .init()
        } else {
            ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .init()
        }
        binding.apply {
            recyclerView.adapter = adapter
            // Each id must resolve to a cached DeviceBean, because !! throws otherwise.
            adapter.submitList(ids.map { ActivatingDevice(ThingHomeSdk.getDataInstance().getDeviceBean(it)!!) })
            btnAction.setOnClickListener {
                // This is only true after the last callback, so earlier taps ask for confirmation
                // first.
                if (activateCount == ids.size) {
                    PanelHelper.openHomePage(null)
                } else {
                    // ask before leaving an unfinished activation
                    DialogUtils.showConfirmDialog(this@DeviceActivatingActivity,
                        R.string.activatedevice_cancel_activation,
                        R.string.activatedevice_cancel_dialog_msg,
                        R.string.alert_action_not_now,
                        R.string.cancel_normal,
                        object : DialogUtils.OnClickConfirmButtonListener {
                            // Not now keeps the screen and the running activation.
                            override fun onClickLeft() {}

                            override fun onClickRight() {
                                PanelHelper.openHomePage(null)
                            }
                        })
                }
            }
        }
        activateDevice(ids[activateCount])
    }

    companion object {

        @JvmStatic
        fun start(ssid: String, psd: String, ids: Array<String>) {
            launch(ssid, psd, ids)
        }

        fun launch(ssid: String, psd: String, ids: Array<String>) {
            val activity = topActivity
            // These keys must match the ones read by the safeIntentExtras delegates above.
            activity.startActivity(Intent(activity, DeviceActivatingActivity::class.java).putExtras(bundleOf(
                "INTENT_KEY_DEVICE_IDS" to ids,
                "INTENT_KEY_SSID" to ssid,
                "INTENT_KEY_PSD" to psd
            )))
        }
    }
}
