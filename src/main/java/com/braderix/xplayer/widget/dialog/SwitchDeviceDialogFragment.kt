/*
 * Shows a titled list of platform devices in a list panel dialog and passes the tapped device to
 * listener. initView must run before setData, since setData writes to the lateinit adapter that
 * initView creates.
 */
package com.braderix.xplayer.widget.dialog

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.drakeet.multitype.MultiTypeAdapter
import com.braderix.xplayer.R
import com.braderix.xplayer.bean.PlatformDeviceModel
import com.braderix.xplayer.widget.itemdelegate.DeviceItemDelegate

/**
 * 切换绑定平台的设备列表弹窗
 */
class SwitchDeviceDialogFragment(
    horizontal: Boolean = false,
    dialogWidth: Int,
    dialogHeight: Int
) : ListPanelDialogFragment(
    horizontal,
    dialogWidth,
    dialogHeight
) {

    /**
     * The adapter's backing list; setData swaps its contents in place rather than replacing the
     * list object.
     */
    private val deviceModelList = mutableListOf<PlatformDeviceModel>()
    private lateinit var adapter: MultiTypeAdapter
    //点击操作
    var listener: ((PlatformDeviceModel) -> Unit)? = null

    override fun initView(view: View, savedInstanceState: Bundle?) {
        val title = getString(R.string.yr_xplayer_player_switch_device)
        setTitle(title)
        // listener is read when a row is tapped, so a listener set after initView still gets taps;
        // while it is null, taps do nothing.
        val delegate = DeviceItemDelegate { model, _ ->
            listener?.invoke(model)
        }
        adapter = MultiTypeAdapter()
        adapter.register(PlatformDeviceModel::class.java, delegate)
        setAdapter(adapter, LinearLayoutManager(context))
        adapter.items = emptyList()
    }

    /**
     * 设置数据
     */
    fun setData(data: List<PlatformDeviceModel>) {
        deviceModelList.clear()
        deviceModelList.addAll(data)
        adapter.items = deviceModelList
        adapter.notifyDataSetChanged()
    }

}
