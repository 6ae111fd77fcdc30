/*
 * Shows a screen for a device flagged as wrong, where the only action is to remove it. start()
 * opens the screen from the current top activity and passes the device id as an extra. The remove
 * button asks the SDK to remove that device and shows a loading indicator until the callback
 * arrives. On success it asks the middle service to open the home page, and the screen closes only
 * when that request answers with code 1000. On error it logs the failure, toasts the SDK message
 * and leaves the screen open.
 */
package com.braderix.yrxtuya.ui.devicewrong

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.logger.YRLog
import com.mivizo.logger.xlog.XLogHelper
import com.mivizo.quickui.utils.ToastUtil
import com.mivizo.yruibusiness.base.BaseComponentActivity
import com.mivizo.yruibusiness.ui.toolbar.setToolbar
import com.dylanc.longan.TAG
import com.dylanc.longan.getCompatColor
import com.dylanc.longan.safeIntentExtras
import com.dylanc.longan.topActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.braderix.yrxtuya.R
import com.braderix.yrxtuya.databinding.YrxtuyaActivityWrongDeviceBinding

class YRXTuyaWrongDeviceActivity : BaseComponentActivity<YrxtuyaActivityWrongDeviceBinding>() {

    /**
     * Read lazily from the intent extras under the same "device_id" key that start() writes.
     */
    private val deviceId: String by safeIntentExtras("device_id")

    override fun onViewCreated(savedInstanceState: Bundle?) {
        initView()
    }

    /**
     * Set as the toolbar's back icon action, so pressing back only closes this screen.
     */
    private var onLeftBtnClickListener: ((View) -> Unit) = {
        finish()
    }

    private fun initView() {
        binding.apply {
            setToolbar {
                title(getString(R.string.yr_yrxtuya_device_wrong))
                backgroundColor(
                    getCompatColor(
                        com.mivizo.resource.R.color.theme_background_color
                    )
                )
                leftIcon(
                    com.mivizo.resource.R.drawable.common_ic_nav_return_off,
                    onLeftBtnClickListener
                )
            }
            btnRemove.setOnClickListener {
                dealWithRemove()
            }
        }
    }

    /**
     * Both callbacks call hideLoading first, so the indicator is cleared however the removal ends
     * before the toast or the navigation happens.
     */
    private fun dealWithRemove() {
        showLoading()
        ThingHomeSdk.newDeviceInstance(deviceId).removeDevice(object : IResultCallback {
            override fun onError(code: String, error: String) {
                XLogHelper.log(this::class.java.name,"-->> removeDevice deviceId:$deviceId code $code  error $error")
                hideLoading()
                ToastUtil.showToast(this@YRXTuyaWrongDeviceActivity, error)
            }

            override fun onSuccess() {
                hideLoading()
                openHomeActivity()
            }
        })
    }

    private fun openHomeActivity(){
        // The nested map is sent as-is under "data" beside the "home_page" page key.
        val request = mapOf(
            "pageKey" to "home_page",
            "data" to (mapOf("type" to 2)),
        )
        YRMiddleServiceManager.requestAsync("yrcx://yrxhome/open_page", request) {
            YRLog.log(TAG, "-->> YRXTuyaWrongDeviceActivity open home response $it")
            // Only code 1000 closes this screen. Any other code is only logged above, which leaves
            // the user on this screen.
            when (it.code) {
                1000 -> {
                    finish()
                }
            }
        }
    }

    companion object {
        fun start(deviceId: String) {
            // The intent is built and launched from whichever activity is on top, so callers need
            // no Context of their own.
            val activity = topActivity
            val intent = Intent(activity, YRXTuyaWrongDeviceActivity::class.java)
                .putExtras(bundleOf("device_id" to deviceId))
            activity.startActivity(intent)
        }
    }
}
