/*
 * An adapter for a drag-sortable list of devices that holds its own mutable list. setData replaces
 * the contents and redraws every row. Binding shows each device's icon and name and turns a long
 * press on the row container into a callback with that row's holder, which the listener can use to
 * start a drag. The list is public and is moved in place from outside during drags, so it is the
 * current on-screen order.
 */
package com.braderix.yrxipc.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dylanc.longan.application
import com.braderix.yrxipc.R
import com.braderix.yrxipc.bean.YRPlatformDevice
import com.braderix.yrxipc.helper.YRXIPCHelper

class YRDeviceSortAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val devices: MutableList<YRPlatformDevice> = ArrayList()
    private var listener: OnItemClickListener? = null
    fun setListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is DeviceDragViewHolder) {
            val device: YRPlatformDevice = devices.get(position)
            viewHolder.iconView.setImageResource(YRXIPCHelper.getSortIcon(device.productId))
            viewHolder.nameView.text = device.name
            // The listener is re-set on each bind, so it always refers to the holder that is bound
            // now.
            viewHolder.container.setOnLongClickListener { _: View? ->
                if (listener != null) {
                    listener?.onItemClick(viewHolder)
                }
                // Returning false reports the long press as not consumed.
                false
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): RecyclerView.ViewHolder {
        // Inflates from the application context rather than the parent's, with attachToRoot false
        // so that RecyclerView adds the view itself.
        val itemView: View =
            LayoutInflater.from(application).inflate(R.layout.yrxipc_item_device_drag, viewGroup, false)
        return DeviceDragViewHolder(itemView)
    }

    fun setData(list: List<YRPlatformDevice>) {
        // Clears and refills the same list object, so code that holds a reference from getData
        // sees the new contents.
        devices.clear()
        devices.addAll(list)
        // Redraws all rows because the whole list may differ.
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself, not a copy. YRDeviceSortComponent copies it and, on a drag,
     * moves the row in both lists.
     */
    fun getData(): List<YRPlatformDevice> {
        return devices
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    class DeviceDragViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each lookup uses !!, so a layout without one of these ids throws when the holder is
         * created.
         */
        val container: View = itemView.findViewById<View>(R.id.container)!!
        val iconView: ImageView = itemView.findViewById<ImageView>(R.id.ivDeviceIcon)!!
        val nameView: TextView = itemView.findViewById<TextView>(R.id.tvDeviceName)!!
        val sortView: ImageView = itemView.findViewById<ImageView>(R.id.ivSort)!!
        val shadowView: View = itemView.findViewById<View>(R.id.vDeviceShadowBottom)!!
    }

    interface OnItemClickListener {
        fun onItemClick(holder: RecyclerView.ViewHolder?)
    }
}
