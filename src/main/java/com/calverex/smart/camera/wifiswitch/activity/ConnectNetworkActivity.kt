/*
 * Collects a Wi-Fi name and password, checks them, and starts WifiLinkingActivity with the device
 * id, name and password. The launching intent's "from" extra decides where the name comes from:
 * FROM_MORE, also the default, shows a name field the user fills in, while any other value hides
 * it and uses the "name" extra. The checks run in a fixed order on each tap of the link row, and
 * the first one that fails shows a dialog and stops. Result codes 100 and 101 from the linking
 * screen are passed on to this screen's caller before it closes.
 */
package com.calverex.smart.camera.wifiswitch.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.RelativeLayout
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityConnectNetworkBinding
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.uispecs.component.util.Utils
import com.calverex.stencil.utils.ActivityUtils

/**
 *@description 连接网络界面
 */
class ConnectNetworkActivity : BaseWifiActivity() {
    private lateinit var binding: CameraActivityConnectNetworkBinding
    /**
     * SSID sent to the linking screen: set once from the intent outside FROM_MORE mode, or re-read
     * from the name field on every link tap in FROM_MORE mode.
     */
    private var name: String = ""
    /**
     * True while the password shows as plain text; it starts masked and flips on each tap of the
     * eye icon.
     */
    private var isShow: Boolean = false

    companion object {
        const val FROM_MORE = 101
        const val FROM_LIST = 102
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CameraActivityConnectNetworkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        initView()
    }

    /**
     * The password is read from the field at launch time rather than stored, and the linking
     * screen's outcome comes back through onActivityResult.
     */
    private fun gotoActivity() {
        ActivityUtils.startActivityForResult(this, Intent(
            this,
            WifiLinkingActivity::class.java
        ).putExtra(
            "extra_camera_uuid",
            mDevId
        ).putExtra("name", name).putExtra(
            "password", binding.etWifiPassword.text.toString()
        ), 0, 0, false)
    }

    private fun initView() {
        // A missing extra falls back to FROM_MORE, so only a caller passing another value skips
        // the manual name field.
        val from = intent.getIntExtra("from", FROM_MORE)
        if (from == FROM_MORE) {
            binding.rlWifiName.visibility = View.VISIBLE
            binding.tvInputHint.text =
                getString(R.string.ipc_settings_switch_wf_connect_manual_content)
            // Posted so the label widths are read after layout; before the first layout pass both
            // widths are 0 and measureWidth would change nothing.
            binding.tvWifiName.post {
                measureWidth()
            }
        } else {
            binding.rlWifiName.visibility = View.GONE
            name = intent.getStringExtra("name") ?: ""
            binding.tvInputHint.text =
                getString(R.string.ipc_settings_switch_wf_connect_content, name)
        }
        binding.etWifiPassword.showRight(true)
        binding.ivPasswordStatus.setOnClickListener {
            if (isShow) {
                binding.ivPasswordStatus.setImageResource(R.drawable.camera_password_hide)
                binding.etWifiPassword.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            } else {
                binding.ivPasswordStatus.setImageResource(R.drawable.camera_password_show)
                binding.etWifiPassword.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            }
            // Puts the cursor back at the end of the text after the transformation method changes.
            binding.etWifiPassword.setSelection(binding.etWifiPassword.text.toString().length)
            isShow = !isShow
        }
        binding.rlWifiLink.setOnClickListener {
            // Re-read on every tap, so edits made after a failed check are picked up.
            if (from == FROM_MORE) {
                name = binding.etWifiName.text.toString()
            }
            // The empty-name check applies only to FROM_MORE; in other modes the name from the
            // intent goes on to the later checks as it is.
            if (from == FROM_MORE && TextUtils.isEmpty(name)) {
                CameraDialogUtil.getInstance().getConfirmDialog(this,
                    getString(R.string.thing_simple_confirm_title),
                    getString(R.string.wifi_ssid_empty),
                    getString(R.string.thing_confirm),
                    true,
                    false, null).show()
            } else if (TextUtils.isEmpty(binding.etWifiPassword.text)) {
                // An empty password doesn't stop linking outright: the confirm button still starts
                // it with an empty password, while the back button does not.
                CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this,
                    getString(R.string.thing_simple_confirm_title),
                    getString(R.string.thing_add_network_nocode),
                    getString(R.string.thing_confirm),
                    getString(R.string.action_back),
                    true,
                    false,
                    { _, click ->
                        if (click == DialogBuilder.CLICK.TYPE_CONFIRM) {
                            gotoActivity()
                        }
                        true
                    })
                    .show()
            } else if (binding.etWifiPassword.text.toString().length < 8) {
                CameraDialogUtil.getInstance().getConfirmDialog(this,
                    getString(R.string.thing_simple_confirm_title),
                    getString(R.string.ipc_settings_switch_wf_connecting_invalid_code_1),
                    getString(R.string.thing_cancel),
                    true,
                    false, null).show()
            } else if (name.length > 32) {
                CameraDialogUtil.getInstance().getConfirmDialog(this,
                    getString(R.string.thing_simple_confirm_title),
                    getString(R.string.ipc_settings_switch_wf_connecting_invalid_ssid),
                    getString(R.string.thing_cancel),
                    true,
                    false, null).show()
            } else if (binding.etWifiPassword.text.toString().length > 58) {
                CameraDialogUtil.getInstance().getConfirmDialog(this,
                    getString(R.string.thing_simple_confirm_title),
                    getString(R.string.ipc_settings_switch_wf_connecting_invalid_code_2),
                    getString(R.string.thing_cancel),
                    true,
                    false, null).show()
            } else {
                gotoActivity()
            }
        }
    }

    /**
     * Gives both labels the same width, whichever is wider, so the two input fields line up. The
     * first check compares the name label against the password label.
     */
    private fun measureWidth() {
        // Equal widths match neither branch, so nothing changes.
        if (binding.tvWifiName.width > binding.tvWifiPassword.width) {
            // Copying from the view's params typed as ViewGroup.LayoutParams carries over only
            // width and height, so the 16dp left margin and the vertical-centering rule have to be
            // set again.
            val rlParams = RelativeLayout.LayoutParams(
                binding.tvWifiPassword.layoutParams
            )
            rlParams.width = binding.tvWifiName.width
            rlParams.setMargins(Utils.convertDpToPixel(this, 16f), 0, 0, 0)
            rlParams.addRule(RelativeLayout.CENTER_VERTICAL)
            binding.tvWifiPassword.layoutParams = rlParams
        } else if (binding.tvWifiName.width < binding.tvWifiPassword.width) {
            val rlParams = RelativeLayout.LayoutParams(
                binding.tvWifiName.layoutParams
            )
            rlParams.addRule(RelativeLayout.CENTER_VERTICAL)
            rlParams.setMargins(Utils.convertDpToPixel(this, 16f), 0, 0, 0)
            rlParams.width = binding.tvWifiPassword.width
            binding.tvWifiName.layoutParams = rlParams
        }
    }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(getString(R.string.ipc_settings_switch_wf_connect_title))
        // Going back from the toolbar sets no result here.
        setDisplayHomeAsCancel {
            ActivityUtils.back(this)
        }
    }

    override fun getPageName(): String {
        return "ConnectNetworkActivity"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is checked; requestCode and data are ignored, and codes other than
        // 100 and 101 leave this screen open.
        when (resultCode) {
            100 -> {
                setResult(100)
                ActivityUtils.back(this)
            }
            101 -> {
                setResult(101)
                ActivityUtils.back(this)
            }
        }
    }
}
