/*
 * Lists IPC devices for the detection type passed in the launch intent and opens a camera setting
 * panel for the tapped device. onViewCreated builds the toolbar and the list adapter, then loads
 * with isRequestHttp false, and each onResume reloads with true. Load results from YRXIPCViewModel
 * replace the contents of deviceList, which is then handed to the adapter. Item taps go to
 * openSettingPanel, where isOpenPaneling lets only one panel request run at a time, and the
 * request's callback resets the flag and the loading indicator.
 */
package com.braderix.yrxipc.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.xlog.XLogHelper
import com.mivizo.quickui.utils.ToastUtil
import com.mivizo.yruibusiness.base.BaseComponentActivity
import com.mivizo.yruibusiness.ui.toolbar.toolbar
import com.dylanc.longan.getCompatColor
import com.dylanc.longan.safeIntentExtras
import com.dylanc.longan.topActivity
import com.braderix.yrxipc.R
import com.braderix.yrxipc.bean.YRPlatformDevice
import com.braderix.yrxipc.databinding.YrxipcActivityDetectListBinding
import com.braderix.yrxipc.ui.adapter.YRDetectListAdapter
import com.braderix.yrxipc.ui.viewmodel.YRXIPCViewModel

class YRDetectListActivity : BaseComponentActivity<YrxipcActivityDetectListBinding>() {

    companion object {
        @JvmStatic
        fun start(detectType: String) = topActivity.run {
            startActivity(Intent(this, YRDetectListActivity::class.java).putExtras(
                bundleOf("detectType" to detectType)))
        }
    }

    // 获取当前选择的检测类型
    val detectType: String by safeIntentExtras("detectType")

    private val yrxIPCViewModel: YRXIPCViewModel by viewModels()

    private val deviceList = mutableListOf<YRPlatformDevice>()

    /**
     * Null until setupDeviceListView runs, so a load result that arrives earlier fills deviceList
     * but reaches no adapter.
     */
    private var adapter: YRDetectListAdapter? = null

    private var isOpenPaneling = false

    private var onLeftBtnClickListener: (View) -> Unit = {
        finish()
    }

    fun loadDeviceList(isRequestHttp: Boolean) {
        // Only IPC-category devices are requested, and isRequestHttp is passed through as given:
        // false on the first view, true on each resume.
        val map = mapOf("category" to listOf("ipc"), "isRequestHttp" to isRequestHttp)
        yrxIPCViewModel.getDeviceList(map) {
            val resultCode = DataFormatUtil.parseParamAsInt(it,"result_code")
            // Any code other than 100 leaves the previous list and the adapter untouched.
            if (resultCode == 100) {
                val list = DataFormatUtil.parseParamAsList<Any?>(it,"result_data")
                deviceList.clear()
                @Suppress("UNCHECKED_CAST")
                deviceList.addAll(list as List<YRPlatformDevice>)
                // The adapter receives the same deviceList instance on every load.
                adapter?.setDataList(deviceList)
            }
        }
    }

    fun setupToolbar() {
        toolbar {
            title = String.format(getString(R.string.yr_yrxipc_ipc_title_open_motion_detection),detectType)
            navBg(getCompatColor(R.color.yrxipc_theme_background))
            leftBtn(com.mivizo.resource.R.drawable.common_ic_nav_return_off, onLeftBtnClickListener)
        }
        val bgColor = getCompatColor(R.color.yrxipc_theme_background)
        window.statusBarColor = bgColor
    }

    override fun onResume() {
        super.onResume()
        XLogHelper.i(javaClass.name, "-->> YRDetectListActivity onResume ")
        loadDeviceList(true)
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        setupToolbar()
        setupDeviceListView()
        loadDeviceList(false)
    }

    fun openSettingPanel(deviceId: String, deviceModel: String) {
        // Repeat taps while a request is pending are dropped, and the flag is cleared only in the
        // callback below.
        if (isOpenPaneling) return
        isOpenPaneling = true

        showLoading()
        val actionData = mutableMapOf<String,Any>()
        actionData["type"] = 3
        actionData["deviceId"] = deviceId
        actionData["deviceModel"] = deviceModel
        // The model is sent under both the deviceModel and the model keys.
        actionData["model"] = deviceModel
        yrxIPCViewModel.openPanelView("device_camera_setting",deviceModel,actionData) {
            dismissLoading()

            isOpenPaneling = false

            val resultCode = it["result_code"]
            // Any value not equal to Int 100, null included, shows the failure toast.
            if (resultCode != 100) {
                ToastUtil.showToast(getActivity(), getString(R.string.yr_yrxipc_open_panel_fail_tip))
            }
        }
    }

    fun setupDeviceListView() {
        adapter = YRDetectListAdapter().apply {
            setListener(object : YRDetectListAdapter.OnItemClickListener {
                override fun onItemClick(position: Int, device: YRPlatformDevice?) {
                    device ?: return
                    XLogHelper.i(javaClass.name, "-->> onGoSetting position:$position device:$device")
                    // The device's uuid becomes deviceId and its productId becomes deviceModel.
                    openSettingPanel(device.uuid, device.productId)
                }
            })

        }
        binding.rvDeviceList.layoutManager = LinearLayoutManager(this)
        binding.rvDeviceList.adapter = adapter
    }
}
