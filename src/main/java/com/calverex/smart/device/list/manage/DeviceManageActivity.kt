package com.calverex.smart.device.list.manage

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.callback.IDeviceRemovedResultCallback
import com.calverex.smart.commonbiz.bean.DeviceRemovedBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ext.removeHomePrefix
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.util.getCurrentDeviceList
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.stencil.base.activity.BaseActivity

/**
 * The home's device management page (route "device_management"), opened by a card's long press
 * (DeviceManageHubItem, extras homeId/uiBeanId/roomId/roomName/style) and by the all-hidden tip
 * (DeviceListController.onHideAllDevGoDevManager). It lists the device list's devices and groups of
 * the room it is given (every room when the id names none), the long-pressed one ticked, and
 * removes the ticked ones from the home through the list config's IDeviceRemoveApi; the list then
 * reloads. A row whose removal fails stays, ticked, and a toast tells how many failed.
 */
@ThingPageRoute(path = "device_management")
class DeviceManageActivity : BaseActivity() {

    private val config by lazy { serviceOf<AbsDeviceListService>()?.deviceListConfig }
    private val checked = LinkedHashSet<String>()
    private var items: List<HomeItemUIBean> = emptyList()
    private lateinit var rows: LinearLayout
    private lateinit var remove: Button

    override fun getPageName(): String = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.device_manage_activity)
        initToolbar()
        setDisplayHomeAsUpEnabled()
        title = getString(R.string.homepage_device_management_title)
        mToolBar?.subtitle = intent.getStringExtra("roomName")
        rows = findViewById<LinearLayout>(R.id.device_manage_rows)!!
        remove = findViewById<Button>(R.id.device_manage_remove)!!
        remove.setOnClickListener { removeChecked() }
        intent.getStringExtra("uiBeanId")?.let { checked.add(it) }
        items = roomItems()
        showRows()
    }

    /** The list's items of the room "roomId" names; of every room when it names none (-1, 0). */
    private fun roomItems(): List<HomeItemUIBean> {
        val data = getCurrentDeviceList()
        val roomId = intent.getLongExtra("roomId", -1L)
        val room = data.rooms.firstOrNull { it.id == roomId } ?: return data.list
        return config?.roomFilter?.filterByRoom(data.list, room) ?: data.list
    }

    private fun showRows() {
        rows.removeAllViews()
        checked.retainAll(items.map { it.id }.toSet())
        items.forEach { item ->
            rows.addView(CheckBox(this).apply {
                text = item.title
                tag = item.id
                isChecked = item.id in checked
                setOnCheckedChangeListener { _, on -> if (on) checked.add(item.id) else checked.remove(item.id); update() }
            })
        }
        findViewById<TextView>(R.id.device_manage_empty)!!.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        update()
    }

    private fun update() {
        remove.isEnabled = checked.isNotEmpty()
    }

    private fun removeChecked() {
        val api = config?.deviceRemoveApi ?: return
        val list = ArrayList(items.filter { it.id in checked }.map {
            DeviceRemovedBean().apply { devOrGroupId = it.id.removeHomePrefix(); isGroup = it.isGroup }
        })
        if (list.isEmpty()) return
        remove.isEnabled = false
        api.removeDevice(list, object : IDeviceRemovedResultCallback {
            override fun removedCompleted(successCount: Int, failCount: Int) {}

            override fun failResult(failList: List<DeviceRemovedBean>?) {
                val ids = failList.orEmpty().map { it.devOrGroupId }.toSet()
                val failed = items.map { it.id }.filter { it.removeHomePrefix() in ids }.toSet()
                runOnUiThread {
                    items = items.filter { it.id !in checked || it.id in failed }
                    checked.retainAll(failed)
                    showRows()
                    if (failed.isNotEmpty()) {
                        ThingToast.show(this@DeviceManageActivity, getString(R.string.device_manage_remove_failed, failed.size))
                    }
                    config?.refreshAction?.startRefresh(false)
                }
            }

            override fun failUnboundResult(failUnboundList: List<DeviceRemovedBean>?) {}
        })
    }

    companion object {
        private const val TAG = "DeviceManageActivity"
    }
}
