/*
 * RecyclerView adapter listing discovered devices: rows are inflated from one layout and filled by
 * DiscoverDeviceViewHolder, while addData appends one result and setData swaps in a whole list.
 * Both calls redraw the entire list.
 */
package com.calverex.smart.activator.device.discover.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.device.discover.R

class DiscoverDeviceAdapter(val context: Context) :
    RecyclerView.Adapter<DiscoverDeviceViewHolder>() {

    private var dataList = mutableListOf<ThingActivatorScanDeviceBean>()

    fun addData(itemData: ThingActivatorScanDeviceBean) {
        dataList.add(itemData)
        // Uses a full refresh rather than an item-insert notification, so every visible row is
        // rebound on each addition.
        notifyDataSetChanged()
    }

    fun setData(dataList: MutableList<ThingActivatorScanDeviceBean>) {
        // Stores the caller's list object itself, so later changes the caller makes to it show up
        // only after the next notify.
        this.dataList = dataList
        notifyDataSetChanged()
    }

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: DiscoverDeviceViewHolder, position: Int) {
        holder.binding(dataList[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DiscoverDeviceViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.activator_item_find_blue, parent, false)
        return DiscoverDeviceViewHolder(view)
    }

}
