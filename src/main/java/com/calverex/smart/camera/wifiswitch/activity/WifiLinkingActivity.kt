/*
 * Shows a progress view while WifiLinkingPresenter moves the device to the network named in the
 * "name" and "password" intent extras. The presenter reports back through four callbacks.
 * startLink only logs, and linkSuccess returns result 100 to the caller. linkFail shows a dialog
 * whose confirm returns result 101, and overTime offers to restart device configuration. The
 * toolbar's cancel action asks for confirmation before it calls finishWifiActivity and leaves.
 * onDestroy clears the presenter's timer and then destroys the presenter.
 */
package com.calverex.smart.camera.wifiswitch.activity

import android.os.Bundle
import android.view.View
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.wifiswitch.presenter.WifiLinkingPresenter
import com.calverex.smart.camera.wifiswitch.view.IWifiLinkingView
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityLinkingNetworkBinding
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.modular.annotation.ThingRequireRoute
import com.calverex.stencil.utils.ActivityUtils

@ThingRequireRoute("config_device")
class WifiLinkingActivity : BaseWifiActivity(), IWifiLinkingView {

    /**
     * Created on first use in onCreate, after the base class has supplied mDevId.
     */
    private val mPresenter: WifiLinkingPresenter by lazy {
        WifiLinkingPresenter(this, this, mDevId)
    }
    private lateinit var binding: CameraActivityLinkingNetworkBinding

    companion object {
        const val TAG = "WifiLinkingActivity"
    }

    /**
     * 隐藏加载动画
     */
    private fun hideProgress() {
        binding.pbLinking.visibility = View.GONE
        binding.textView2.visibility = View.GONE
    }

    /**
     * 显示加载动画
     */
    private fun showProgress() {
        binding.pbLinking.visibility = View.VISIBLE
        binding.textView2.visibility = View.VISIBLE
    }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(getString(R.string.ipc_settings_switch_wf_connecting_titile))
        // The home button becomes a cancel action. Leaving mid-connection needs confirmation, and
        // dismissing the dialog keeps the user on this screen.
        setDisplayHomeAsCancel {
            val confirmAndCancelDialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
                this,
                getString(R.string.thing_simple_confirm_title),
                getString(R.string.ipc_settings_switch_wf_connecting_exit),
                getString(R.string.thing_confirm),
                getString(R.string.thing_cancel),
                true,
                false
            ) { builder, click ->
                when (click) {
                    DialogBuilder.CLICK.TYPE_CONFIRM -> {
                        // finishWifiActivity runs before this activity goes back.
                        finishWifiActivity()
                        ActivityUtils.back(this)
                    }
                    else -> {}
                }
                true
            }
            confirmAndCancelDialog?.show()
        }
    }

    override fun linkFail() {
        L.d(
            TAG,
            "The device fails to connect, and it actively reports the return message after connecting to the original wifi"
        )
        val confirmDialog = CameraDialogUtil.getInstance().getConfirmDialog(
            this,
            getString(R.string.ipc_settings_switch_wf_connecting_error_title),
            getString(R.string.ipc_settings_switch_wf_connecting_error_content),
            getString(R.string.thing_confirm), true, false
        ) { builder, click ->
            when (click) {
                DialogBuilder.CLICK.TYPE_CONFIRM -> {
                    // The result must be set before going back so the caller receives 101.
                    // DeviceMessageActivity only acts on 100, so for that caller a failure causes
                    // no refresh.
                    setResult(101)
                    ActivityUtils.back(this)
                }
                else -> {}
            }
            true
        }
        confirmDialog?.show()
    }

    override fun linkSuccess() {
        // Set before ActivityUtils.back so the result is attached when this activity finishes.
        // DeviceMessageActivity reacts to 100 by showing its success dialog and reloading the
        // values.
        setResult(100)
        ActivityUtils.back(this)
        L.d(TAG, "Wi-Fi already connected")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CameraActivityLinkingNetworkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        showProgress()

        // 开始联网
        val name = intent.getStringExtra("name")
        // Linking starts only when both extras are present. If either is null, no request is made
        // and the progress view stays visible.
        val password = intent.getStringExtra("password")
        if (name != null && password != null) {
            mPresenter.startLinking(name, password)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the timer here keeps overTime from firing for a screen that has already been
        // destroyed.
        mPresenter.clearTimer()
        mPresenter.onDestroy()
    }

    override fun overTime() {
        // The progress is hidden because waiting has ended. The dialog then offers to reconfigure
        // the device or to cancel.
        hideProgress()
        val confirmAndCancelDialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
            this,
            getString(R.string.ipc_settings_switch_wf_connecting_timeout_title),
            getString(R.string.ipc_settings_switch_wf_connecting_timeout_content),
            getString(R.string.ipc_settings_switch_wf_connecting_timeout_config),
            getString(R.string.thing_cancel), true, false
        ) { builder, click ->
            when (click) {
                DialogBuilder.CLICK.TYPE_CONFIRM -> {
                    // This is the camera.utils ActivityUtils, not the imported stencil one. It
                    // closes the camera screens before the "config_device" route opens device
                    // configuration.
                    com.calverex.smart.camera.utils.ActivityUtils.finishCamera()
                    UrlRouter.execute(UrlBuilder(this, "config_device"))
                }
                DialogBuilder.CLICK.TYPE_CANCEL -> {
                    // Cancel calls only finishWifiActivity and does not call ActivityUtils.back as
                    // the toolbar cancel does.
                    finishWifiActivity()
                }
                else -> {}
            }
            true
        }
        confirmAndCancelDialog?.show()
    }

    /**
     * This callback marks that the device received the request. It only logs, and the progress
     * view stays until a success, failure or timeout arrives.
     */
    override fun startLink() {
        L.d(TAG, "The device receives the message and starts to connect")
    }

    override fun getPageName(): String {
        return "WifiLinkingActivity"
    }
}
