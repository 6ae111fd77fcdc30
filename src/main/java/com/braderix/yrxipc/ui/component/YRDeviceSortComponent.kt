/*
 * Adds drag reordering to a device list and works out which devices need new sort values. Callers
 * set the adapter and RecyclerView, attach the touch helper, then call cloneDeviceList once the
 * adapter has data. That call records each device's id, uuid and original sort value, and copies
 * the adapter's order. A drag moves the row in the component's copy and in the adapter's list.
 * changedSortMap then numbers the rows by their new positions and keeps only entries that differ
 * from the recorded originals.
 */
package com.braderix.yrxipc.ui.component

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.xlog.XLogHelper
import com.braderix.yrxipc.bean.YRPlatformDevice
import com.braderix.yrxipc.ui.adapter.YRDeviceSortAdapter
import java.util.Collections

class YRDeviceSortComponent {
    private var recyclerView: RecyclerView? = null
    private var adapter: YRDeviceSortAdapter? = null
    private var itemTouchHelper: ItemTouchHelper? = null
    /**
     * This maps the device id string to the original sort value. A duplicate id overwrites the
     * earlier entry, and a device without extra is stored under "0".
     */
    private val originSortMap: MutableMap<String?, Int?> = LinkedHashMap()
    /**
     * This maps the device id string to the device's uuid, and bindIdMap exposes it.
     */
    private val bindIdAndDeviceIdMap: MutableMap<String?, String?> = LinkedHashMap()
    /**
     * This is the component's copy of the adapter order, reordered by drags and read by
     * buildSortIndexMap.
     */
    private val devices: MutableList<YRPlatformDevice> = ArrayList()

    private var dragCallback: ItemDragCallback = object : ItemDragCallback() {
        override fun moveItem(
            recyclerView: RecyclerView?,
            viewHolder: RecyclerView.ViewHolder?,
            target: RecyclerView.ViewHolder?
        ) {
            XLogHelper.d(javaClass.name, "-->> DeviceSortComponent onItemMove ")
            // With no adapter set, the move is ignored and neither list changes.
            val currentAdapter = adapter ?: return
            if (target != null) {
                val toPosition = target.adapterPosition
                if (viewHolder != null) {
                    val fromPosition = viewHolder.adapterPosition
                    // The component's list and the adapter's list are moved alike, so rows bound
                    // again later show the new order.
                    devices.add(toPosition, devices.removeAt(fromPosition))
                    // Removing first and then inserting shifts the other rows. For example, a move
                    // from 0 to 2 in [A,B,C] gives [B,C,A].
                    currentAdapter.devices.add(toPosition, currentAdapter.devices.removeAt(fromPosition))
                    // This notifies the adapter of the move without rebinding the two rows.
                    currentAdapter.notifyItemMoved(fromPosition, toPosition)
                }
            }
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            XLogHelper.d(javaClass.name,
                "-->> DeviceSortComponent clearView ")
            // When the drag ends, this undoes the shadow and selected state that ACTION_STATE_DRAG
            // set.
            if (viewHolder is YRDeviceSortAdapter.DeviceDragViewHolder) {
                val holder = viewHolder
                holder.shadowView.visibility = View.GONE
                holder.sortView.isSelected = false
                holder.container.isSelected = false
            }
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            if (viewHolder is YRDeviceSortAdapter.DeviceDragViewHolder) {
                when (actionState) {
                    ItemTouchHelper.ACTION_STATE_IDLE -> XLogHelper.d(javaClass.name,
                        "-->> DeviceSortComponent onSelectedChanged ACTION_STATE_IDLE")
                    ItemTouchHelper.ACTION_STATE_SWIPE -> {}
                    // At drag start, the shadow is shown and the handle and container are marked
                    // selected.
                    ItemTouchHelper.ACTION_STATE_DRAG -> {
                        val holder = viewHolder
                        holder.shadowView.visibility = View.VISIBLE
                        holder.sortView.isSelected = true
                        holder.container.isSelected = true
                        XLogHelper.d(javaClass.name,
                            "-->> DeviceSortComponent onSelectedChanged ACTION_STATE_DRAG")
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Empty adapter data leaves devices and both maps as they were. The maps are never cleared, so
     * ids from an earlier call stay in them.
     */
    fun cloneDeviceList() {
        if (adapter == null) {
            return
        }
        val adapterModels: List<YRPlatformDevice>? = adapter?.getData()
        if (adapterModels != null && adapterModels.isNotEmpty()) {
            devices.clear()
            devices.addAll(adapterModels)
            for (deviceModel in adapterModels) {
                // The Int id becomes the map key as a string; for example, id 42 gives "42".
                bindIdAndDeviceIdMap[getDeviceId(deviceModel).toString()] = deviceModel.uuid
                originSortMap[getDeviceId(deviceModel).toString()] = getSortValue(deviceModel)
            }
        }
        XLogHelper.d(this@YRDeviceSortComponent.javaClass.name,
            "-->> cloneDeviceList originDevicesSortMap:" + this.originSortMap + "  bindIdAndDeviceIdMap:" + this.bindIdAndDeviceIdMap + " ")
    }

    // Entries of innerMap whose value is missing from or different in loopMap
    fun diffSortMap(loopMap: Map<String?, Int?>?, innerMap: Map<String?, Int?>?): Map<String?, Int?> {
        val changeMap: MutableMap<String?, Int?> = LinkedHashMap()
        if (innerMap == null || innerMap.isEmpty()) {
            // Empty or null innerMap gives an empty result, and empty or null loopMap gives all of
            // innerMap.
            return changeMap
        }

        if (loopMap == null || loopMap.isEmpty()) {
            changeMap.putAll(innerMap)
            return changeMap
        }

        // For example, innerMap {"1":1,"2":2} against loopMap {"1":1,"2":3} gives {"2":2}.
        for (entry in innerMap) {
            val unchanged =
                (if (loopMap.containsKey(entry.key)) loopMap[entry.key] == entry.value else false)
            if (!unchanged) {
                changeMap[entry.key] = entry.value
            }
        }
        return changeMap
    }

    /**
     * Gives each device a 1-based position. Devices whose sort value is 0 are left out but still
     * use up a position, so [A sort 5, B sort 0, C sort 2] gives {A:1, C:3}.
     */
    fun buildSortIndexMap(): Map<String?, Int?> {
        val finalMap: MutableMap<String?, Int?> = LinkedHashMap()
        var sortIndex = 0
        for (deviceModel in devices) {
            if (getSortValue(deviceModel) != 0) {
                finalMap[getDeviceId(deviceModel).toString()] = sortIndex + 1
            }
            sortIndex++
        }
        return finalMap
    }

    val bindIdMap: Map<String?, String?>
        get() = HashMap(bindIdAndDeviceIdMap)
    val changedSortMap: Map<String?, Int?>
        get() {
            // For example, if A had sort 1 and B had sort 2, then after a drag to [B,A] the new
            // positions {B:1, A:2} differ in both entries and both are returned.
            val finalMap = buildSortIndexMap()
            return diffSortMap(originSortMap, finalMap)
        }

    fun setAdapter(deviceAdapter: YRDeviceSortAdapter?) {
        adapter = deviceAdapter
    }

    fun getDeviceId(deviceModel: YRPlatformDevice?): Int {
        // A null device or null extra gives 0.
        return deviceModel?.extra?.let { DataFormatUtil.parseParamAsNumber(it, "id").toInt() } ?: 0
    }

    fun getSortValue(deviceModel: YRPlatformDevice?): Int {
        return deviceModel?.extra?.let { DataFormatUtil.parseParamAsNumber(it, "sort").toInt() } ?: 0
    }

    fun setRecyclerView(rvDevice: RecyclerView?) {
        recyclerView = rvDevice
    }

    /**
     * Call this after setRecyclerView; while recyclerView is null, the helper is attached to no
     * list.
     */
    fun attachItemTouchHelper() {
        itemTouchHelper = ItemTouchHelper(dragCallback)
        itemTouchHelper?.attachToRecyclerView(recyclerView)
    }

    fun startDrag(holder: RecyclerView.ViewHolder?) {
        if (holder == null) {
            return
        }
        // This does nothing until attachItemTouchHelper has created the helper.
        itemTouchHelper?.startDrag(holder)
    }
}
