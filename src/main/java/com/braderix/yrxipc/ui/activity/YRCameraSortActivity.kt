/*
 * Screen that lets the user reorder cameras and save the new order. On creation it requests the
 * device list from the middle service, sorts it by the numeric "sort" value in each device's extra
 * data, and gives it to an adapter and a drag-sort component bound to the same RecyclerView. The
 * toolbar confirm button reads the component's changed sort map and bind-id map and sends both to
 * the view model. The screen closes when nothing changed or the reply's result_code is 100.
 */
package com.braderix.yrxipc.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.logger.xlog.XLogHelper
import com.mivizo.yruibusiness.base.BaseComponentActivity
import com.mivizo.yruibusiness.ui.toolbar.setToolbar
import com.dylanc.longan.getCompatColor
import com.dylanc.longan.topActivity
import com.google.gson.reflect.TypeToken
import com.braderix.yrxipc.R
import com.braderix.yrxipc.bean.YRPlatformDevice
import com.braderix.yrxipc.databinding.YrxipcActivityCameraSortBinding
import com.braderix.yrxipc.ui.adapter.YRDeviceSortAdapter
import com.braderix.yrxipc.ui.component.YRDeviceSortComponent
import com.braderix.yrxipc.ui.viewmodel.YRXIPCViewModel
import org.json.JSONException

class YRCameraSortActivity : BaseComponentActivity<YrxipcActivityCameraSortBinding>() {

    private var adapter: YRDeviceSortAdapter? = null
    private var deviceSortComponent: YRDeviceSortComponent? = null
    private val yrxIPCViewModel: YRXIPCViewModel by viewModels()
    private val deviceList = mutableListOf<YRPlatformDevice>()

    private var onLeftBtnClickListener: (View) -> Unit = { finish() }
    private var onRightBtnClickListener: (View) -> Unit = { dealWithSort() }

    companion object {
        @JvmStatic
        fun start() {
            // Launches from whatever activity is currently on top, with an empty extras bundle.
            val activity = topActivity
            val intent = Intent(activity, YRCameraSortActivity::class.java).putExtras(bundleOf())
            activity.startActivity(intent)
        }
    }

    fun dealWithSort() {
        // Does nothing until setupDeviceListView has created the component.
        deviceSortComponent?.let { deviceSortComponent ->
            showLoading()
            val devices = deviceSortComponent.changedSortMap
            XLogHelper.log(YRCameraSortActivity::class.java.name, "-->> dealWithSort devices:$devices")
            // With no changes, no request is sent; hideLoading runs first so the dialog shown
            // above is dismissed before finishing.
            if (devices.isNullOrEmpty()) {
                hideLoading()
                finish()
                return@let
            }
            val map = deviceSortComponent.bindIdMap
            // Loading is hidden for every reply, but only result_code 100 closes the screen, so
            // other codes leave the user on it to retry.
            getViewModel().updateDeviceSort(devices, map) {
                hideLoading()
                val code: Int = DataFormatUtil.parseParamAsInt(it,"result_code")
                if(code == 100) finish()
            }
        }
    }

    /**
     * A null device or null extra yields 0, so for sort values 3, none, 1 the order becomes none,
     * 1, 3.
     */
    fun getDeviceSort(deviceModel: YRPlatformDevice?): Int {
        var sort = 0
        val nullable = deviceModel?.extra
        if (nullable != null) {
            sort = DataFormatUtil.parseParamAsNumber(nullable, "sort").toInt()
        }
        return sort
    }

    fun setupView() {
        setToolbar {
            setTitle(getString(R.string.yr_yrxipc_ipc_title_label_cameralist))
            setBackgroundColor(this@YRCameraSortActivity.getCompatColor(R.color.yrxipc_theme_background))
            setLeftButton(com.mivizo.resource.R.drawable.common_ic_nav_return_off, onLeftBtnClickListener)
            setRightButton(R.drawable.yrxipc_theme_confirm, onRightBtnClickListener)
        }

        // Status bar uses the same color as the toolbar background.
        val color = getCompatColor(R.color.yrxipc_theme_background)
        window.statusBarColor = color
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // Toolbar is set up before the list, so the confirm listener exists before data loads.
        setupView()
        setupDeviceListView()
    }

    fun setupDeviceListView() {
        adapter = YRDeviceSortAdapter()
        binding.rvDeviceList.layoutManager = LinearLayoutManager(this)
        binding.rvDeviceList.setAdapter(adapter)

        deviceSortComponent = YRDeviceSortComponent()
        deviceSortComponent?.setRecyclerView(binding.rvDeviceList)
        deviceSortComponent?.setAdapter(adapter)
        deviceSortComponent?.attachItemTouchHelper()

        val response = YRMiddleServiceManager.request("yrcx://yripc/getdevicelist", emptyMap())
        try {
            val json = JsonConvertUtil.convertToJson(response.responsed)
            val list = JsonConvertUtil.convertData<List<YRPlatformDevice>>(json, object :
                TypeToken<List<YRPlatformDevice>>() {})
            if (!list.isNullOrEmpty()) {
                // sortedWith is stable, so devices with equal sort values keep the order the
                // service returned.
                val list2 = list.sortedWith(Comparator { item1, item2 ->
                    return@Comparator getDeviceSort(item1).compareTo(getDeviceSort(item2))
                })
                // Devices are added only when parsing succeeds and yields a non-empty list;
                // otherwise deviceList stays empty.
                deviceList.addAll(list2)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        adapter?.setData(deviceList)
        // cloneDeviceList is called only after the adapter has received the list.
        deviceSortComponent?.cloneDeviceList()

        adapter?.setListener(object : YRDeviceSortAdapter.OnItemClickListener {
            override fun onItemClick(holder: RecyclerView.ViewHolder?) {
                // Tapping an item starts a drag for that holder through the sort component.
                deviceSortComponent?.startDrag(holder)
            }
        })
    }

    fun getViewModel(): YRXIPCViewModel {
        return yrxIPCViewModel
    }
}
