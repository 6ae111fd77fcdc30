/*
 * Shows the camera's current network name and signal strength, fetched through
 * DeviceMessagePresenter, and lets the user open WifiSwitchActivity to change Wi-Fi. onCreate
 * shows the loading view and requests the values. The presenter then calls back updateText with a
 * WifiValueBean, or showErrorDialog when the values cannot be read. When a child returns result
 * code 100, the activity shows a SuccessDialog and fetches the values again. onDestroy stops the
 * presenter's timer and detaches the WiFiSwitchManager receiver.
 */
package com.calverex.smart.camera.wifiswitch.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.uiview.utils.ThemeUtils
import com.calverex.smart.camera.wifiswitch.bean.WifiValueBean
import com.calverex.smart.camera.wifiswitch.manager.WiFiSwitchManager
import com.calverex.smart.camera.wifiswitch.presenter.DeviceMessagePresenter
import com.calverex.smart.camera.wifiswitch.view.IDeviceMessageView
import com.calverex.smart.camera.wifiswitch.widget.SuccessDialog
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.IpcCameraActivityDeviceMessageBinding
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import com.calverex.stencil.utils.ActivityUtils

@ThingPageRoute(path = "camera_wifi_switch")
class DeviceMessageActivity : BaseWifiActivity(), IDeviceMessageView {

    /**
     * Built lazily on first access, which is the getWifiValue call in onCreate, so mDevId is read
     * only then and not while the activity object is constructed.
     */
    private val mPresenter: DeviceMessagePresenter by lazy {
        DeviceMessagePresenter(this, mDevId, this)
    }
    private lateinit var binding: IpcCameraActivityDeviceMessageBinding
    /**
     * Set by updateText and cleared when a child result arrives. After a successful switch, the
     * success dialog's dismiss listener checks it so the loading view reappears only if fresh
     * values have not yet come back.
     */
    private var haveFinishLoading = false

    companion object {
        /**
         * Compared against WifiValueBean.network in updateText. Only NETWORK_WIRED changes the UI.
         */
        const val NETWORK_WIFI = 0
        const val NETWORK_WIRED = 1
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_backimage).resourceId, null)
        setTitle(getString(R.string.ipc_settings_device_wf_title))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reset for every returned result, so the refresh below starts as not yet loaded.
        haveFinishLoading = false
        // 100 is the same code WifiLinkingActivity sets in linkSuccess. Any other code leaves the
        // screen unchanged.
        if (resultCode == 100) {
            SuccessDialog(this, R.style.face_detect_dialog, object : SuccessDialog.OnDismissListener {
                override fun onDismiss() {
                    if (!haveFinishLoading) {
                        showLoading()
                    }
                }
            }).show()
            // Runs while the dialog is still shown. If updateText lands first, dismissing the
            // dialog shows no loading view.
            mPresenter.getWifiValue()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = IpcCameraActivityDeviceMessageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        showLoading()
        mPresenter.getWifiValue()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is cleared before the presenter itself is destroyed.
        mPresenter.clearTimer()
        mPresenter.onDestroy()
        WiFiSwitchManager.unReceiverMqtt()
    }

    override fun showErrorDialog() {
        hideLoading()
        // The title is empty and the dialog's only action leads back out of this screen, because
        // the values cannot be read.
        val confirmDialog = CameraDialogUtil.getInstance().getConfirmDialog(
            this,
            "",
            getString(R.string.ipc_settings_switch_offline_error), getString(R.string.action_back),
            true,
            false
        ) { builder, click ->
            when (click) {
                DialogBuilder.CLICK.TYPE_CONFIRM -> ActivityUtils.back(this)
                else -> {}
            }
            true
        }
        confirmDialog?.show()
    }

    override fun updateText(bean: WifiValueBean) {
        haveFinishLoading = true
        // The signal is shown as a percentage, so a signal of 72 reads as "72%".
        binding.tvStrength.text = bean.signal.toString() + "%"
        binding.tvCurrent.text = bean.ssid
        hideLoading()
        // 如果是有线,用户就不能进行切换
        if (bean.network != NETWORK_WIRED) {
            // For Wi-Fi devices the row opens WifiSwitchActivity with request code 0, passing the
            // device id and the current ssid and signal as extras.
            binding.rlSwitch.setOnClickListener {
                ActivityUtils.startActivityForResult(this, Intent(this, WifiSwitchActivity::class.java)
                    .putExtra("extra_camera_uuid", mDevId)
                    .putExtra("name", bean.ssid)
                    .putExtra("signal", bean.signal), 0, 0, false)
            }
        } else {
            // A wired device cannot switch networks, so the row is hidden and no click listener is
            // set.
            binding.rlSwitch.visibility = View.GONE
        }
    }

    override fun getPageName(): String {
        return "DeviceMessageActivity"
    }
}
