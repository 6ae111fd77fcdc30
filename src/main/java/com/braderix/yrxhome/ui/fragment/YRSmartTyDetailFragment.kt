/*
 * Shows one tab's device list in a pull-to-refresh layout that is fed by module events, not by
 * direct fetches. A pull-down posts a "tuya_device_refresh" event. A later "tuya_device_list"
 * event carries a data map, which updateDeviceList filters by the tab position and hands to the
 * adapter before the header is closed; "tuya_device_refresh_end" only closes the header. A single
 * changed device is fetched through YRXHomeHelper and patched into the adapter. Adapter clicks go
 * to the base class's switch, item and add-device handlers, and every async path checks isDestroy
 * first.
 */
package com.braderix.yrxhome.ui.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.YRLog
import com.dylanc.longan.withArguments
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.braderix.yrxhome.bean.YRPlatformDevice
import com.braderix.yrxhome.databinding.YrxhomeFragmentSmartTyDetailBinding
import com.braderix.yrxhome.helper.YRXHomeHelper
import com.braderix.yrxhome.ui.adapter.YRSmartDeviceTyAdapter
import com.braderix.yrxhome.ui.adapter.listener.YRSmartDeviceTyListener

class YRSmartTyDetailFragment :
    YRBaseSmartTyDetailFragment<YrxhomeFragmentSmartTyDetailBinding>() {

    companion object {
        /**
         * Stores the tab index under the "position" key of the fragment arguments.
         */
        fun newInstance(position: Int) = YRSmartTyDetailFragment().withArguments(
            "position" to position
        )
    }

    private val keyTag = YRSmartTyDetailFragment::class.java.simpleName

    // 是否自动刷新
    private var haveAutoRefresh = false

    override val tagKey: String get() = keyTag

    override fun onViewCreated(root: View) {
        super.onViewCreated(root)
        initDeviceList()
        initRefreshLayout()
    }

    // 处理设备变更
    override fun dealWithDeviceChange(deviceId: String) {
        // The callback may run after the fragment is gone, so results are dropped once isDestroy
        // is set. A null bean leaves the list unchanged.
        YRXHomeHelper.fetchDeviceBean(deviceId) {
            if (isDestroy) {
                return@fetchDeviceBean
            }
            if (it != null) {
                deviceAdapter?.updateDevice(it)
            }
        }
    }

    /**
     * 处理事件
     */
    override fun dealWithMainPostEvent(it: Map<String, Any>) {
        if (isDestroy) {
            return
        }

        // Module and event names are compared case-insensitively. Any other module or unknown
        // event name falls through every branch and has no effect.
        val evtModuleName = DataFormatUtil.parseParamAsString(it, "module_name")
        val evtName = DataFormatUtil.parseParamAsString(it, "event")
        if ("YRXHome".equals(
                evtModuleName,
                ignoreCase = true
            ) && "tuya_device_list".equals(evtName, ignoreCase = true)
        ) {
            // A list event without a "data" key changes neither the list nor the refresh header.
            if (it.containsKey("data")) {
                val dict = it.get("data") as Map<String, Any>
                updateDeviceList(resultMap = dict)

                // Closing the header here ends the pull-to-refresh started in onRefreshDevices,
                // after the new list is already in place.
                finishRefresh()
            }
        } else if ("YRXHome".equals(
                evtModuleName,
                ignoreCase = true
            ) && "tuya_device_refresh_end".equals(evtName, ignoreCase = true)
        ) {
            finishRefresh()
        } else if ("YRXHome".equals(
                evtModuleName,
                ignoreCase = true
            ) && "tuya_device_auto_refresh".equals(evtName, ignoreCase = true)
        ) {
            // Only the first auto-refresh event for this fragment instance starts a refresh. The
            // flag keeps repeated events from restarting the header animation.
            if (!haveAutoRefresh) {
                autoRefreshList()
                haveAutoRefresh = true
            }
        }
    }

    // 结束刷新
    private fun finishRefresh() {
        binding.rflSmartDeviceList.closeHeaderOrFooter()
    }

    // 自动刷新列表
    private fun autoRefreshList() {
        if (isDestroy) {
            return
        }
        // SmartRefreshLayout's autoRefresh shows the header and calls the OnRefreshListener, so
        // this also posts "tuya_device_refresh" through onRefreshDevices.
        binding.rflSmartDeviceList.autoRefresh()
    }

    // 下拉刷新
    private fun onRefreshDevices(
        fragment: YRSmartTyDetailFragment,
        it: RefreshLayout
    ) {
        YRLog.i(tag = keyTag, msg = "-->> YRSmartDeviceFragment onRefresh startRefreshData ")
        // The refresh only posts an event with an empty map. The header stays open until a
        // "tuya_device_list" or "tuya_device_refresh_end" event comes back.
        YRXHomeHelper.postMainEvent(
            moduleName = "YRXHome",
            event = "tuya_device_refresh",
            date = emptyMap()
        )
    }

    // 刷新装置列表
    private fun updateDeviceList(resultMap: Map<String, Any>) {
        if (isDestroy) {
            return
        }
        // The list is cleared before the switch, so a position other than 0, 1 or 2 ends with an
        // empty list. For example, with position 1 and data {plug: [a, b], light: [c]}, the result
        // is [a, b].
        dataList.clear()
        when (position) {
            0 -> {
                // Tab 0 merges two categories: "tuya" devices first, then "petfeed" devices.
                val deviceList = DataFormatUtil.parseParamAsList<YRPlatformDevice>(resultMap, "tuya")
                val petList = DataFormatUtil.parseParamAsList<YRPlatformDevice>(resultMap, "petfeed")
                dataList.addAll(deviceList)
                dataList.addAll(petList)
            }

            1 -> {
                val deviceList = DataFormatUtil.parseParamAsList<YRPlatformDevice>(resultMap, "plug")
                dataList.addAll(deviceList)
            }

            2 -> {
                val deviceList = DataFormatUtil.parseParamAsList<YRPlatformDevice>(resultMap, "light")
                dataList.addAll(deviceList)
            }
        }

        // The whole list is handed to the adapter at once rather than updated item by item.
        deviceAdapter?.dataList = dataList
    }

    // 初始化刷新布局
    private fun initRefreshLayout() {
        // Turns off the last-update time line of the classic header, but only when a header is
        // set.
        if (binding.rflSmartDeviceList.refreshHeader != null) {
            val header = binding.rflSmartDeviceList.refreshHeader as ClassicsHeader
            header.setEnableLastTime(false)
        }
        binding.rflSmartDeviceList.setOnRefreshListener {
            onRefreshDevices(this@YRSmartTyDetailFragment, it)
        }
    }

    // 初始化设备列表
    private fun initDeviceList() {
        deviceAdapter = YRSmartDeviceTyAdapter()
        deviceAdapter?.setListener(object :YRSmartDeviceTyListener{
            override fun onBrightChangeClick(device: YRPlatformDevice?, brightness: Int) {
            }

            override fun onSwitchBtnClick(device: YRPlatformDevice?, isOpen: Boolean) {
                YRLog.d(tag = keyTag, msg = "-->> debug dealOnItemClick onSwitchBtnClick device: $device")
                dealOnSwitchClick(device, isOpen)
            }

            override fun onItemClick(device: YRPlatformDevice?) {
                YRLog.d(tag = keyTag, msg = "-->> debug dealOnItemClick onItemClick device: $device")
                dealOnItemClick(device, 1)
            }

            override fun onAddDeviceBtnClick() {
                YRLog.d(tag = keyTag, msg = "-->> debug dealOnItemClick onAddDeviceBtnClick ")
                openAddDevicePanel()
            }

        })

        binding.rvSmartDeviceList.layoutManager = LinearLayoutManager(context)
        binding.rvSmartDeviceList.adapter = deviceAdapter
    }
}
