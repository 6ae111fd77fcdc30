/*
 * Delegate manager that reports each view holder's creation, binding and recycling to
 * DeviceUiMonitor. Each report is sent after the library manager has done its own work. Both bind
 * overloads report the same way, so payload-only rebinds are counted too.
 */
package com.calverex.smart.device.list.adapter.base

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.calverex.smart.device.list.DeviceUiMonitor

/**
 *  将 ViewHolder 的创建、绑定和回收上报给 DeviceUiMonitor
 */
class CustomDelegateManager<T : Any>(
    vararg delegates: AdapterDelegate<T>
) : AdapterDelegatesManager<T>(*delegates) {

    override fun getItemViewType(items: T, position: Int): Int {
        return super.getItemViewType(items, position)
    }

    override fun onBindViewHolder(items: T, position: Int, holder: RecyclerView.ViewHolder) {
        super.onBindViewHolder(items, position, holder)
        DeviceUiMonitor.onViewBind(holder.itemView, position)
    }

    /**
     * apply hands back the created holder unchanged after reporting its itemView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return super.onCreateViewHolder(parent, viewType).apply {
            DeviceUiMonitor.onViewCreated(this.itemView)
        }
    }

    /**
     * Reports after super, so the delegate's own recycle handling has already run on the view.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        DeviceUiMonitor.onViewRecycled(holder.itemView)
    }

    override fun onBindViewHolder(
        items: T,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any?>?
    ) {
        super.onBindViewHolder(items, position, holder, payloads)
        DeviceUiMonitor.onViewBind(holder.itemView, position)
    }

}
