/*
 * Lists the devices whose IDs arrive in the intent and offers one button that hands all of them to
 * the Wi-Fi password screen for activation.
 */
package com.zalnorel.osaio.smart.electrician.activity

import android.content.Intent
import android.os.Bundle

import androidx.core.os.bundleOf

import com.zalnorel.osaio.smart.electrician.adapter.ActivateDevice
import com.zalnorel.osaio.smart.electrician.adapter.ActivateDeviceAdapter
import com.mivizo.yruibusiness.base.BaseActivity
import com.mivizo.yruibusiness.ui.toolbar.setToolbar
import com.dylanc.longan.safeIntentExtras
import com.dylanc.longan.topActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.braderix.yrxtuya.R
import com.braderix.yrxtuya.databinding.ActivityDeviceActivationBinding

class DeviceActivationActivity : BaseActivity<ActivityDeviceActivationBinding>() {

    /**
     * Read as an array under the key that launch writes.
     */
    private val ids: Array<String> by safeIntentExtras("ids")

    private val adapter = ActivateDeviceAdapter()

    override fun onViewCreated(savedInstanceState: Bundle?) {
        setToolbar(R.string.activatedevice_device_activation)
        binding.apply {
            recyclerView.adapter = adapter
            // Every id must map to a cached DeviceBean, because !! throws otherwise.
            adapter.submitList(ids.map { ActivateDevice(ThingHomeSdk.getDataInstance().getDeviceBean(it)!!, true) })
            btnActivate.isEnabled = true
            btnActivate.text = getString(R.string.activate_all)
            btnActivate.setOnClickListener {
                // Passes the full ids array on, so the activate button always sends every listed
                // device.
                InputWiFiPsdActivity.start(this@DeviceActivationActivity, 1, "add_device", ids)
            }
        }
    }

    companion object {

        @JvmStatic
        fun start(list: List<String>) {
            launch(list)
        }

        /**
         * Converts the list to an array because ids is read back as Array<String>.
         */
        fun launch(ids: List<String>) {
            val activity = topActivity
            activity.startActivity(Intent(activity, DeviceActivationActivity::class.java)
                .putExtras(bundleOf("ids" to ids.toTypedArray())))
        }
    }
}
