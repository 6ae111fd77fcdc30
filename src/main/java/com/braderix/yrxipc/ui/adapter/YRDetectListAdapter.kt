/*
 * A RecyclerView adapter that lists platform devices, each with an icon, a name and a setting
 * button, and shows one placeholder row when there is no data. The item count, the view type and
 * view holder creation all use the same emptiness check, so the empty case yields exactly one row
 * of emptyViewType with the empty layout. Binding fills only device rows, and a tap on the setting
 * view is passed to the listener.
 */
package com.braderix.yrxipc.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorbevo.common.utils.collection.CollectionUtil
import com.braderix.yrxipc.R
import com.braderix.yrxipc.bean.YRPlatformDevice
import com.braderix.yrxipc.helper.YRXIPCHelper

class YRDetectListAdapter : YRBaseAdapter<YRPlatformDevice, YRDetectListAdapter.OnItemClickListener, RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        // Reports one row when data is empty so that the placeholder can appear; for example, 3
        // devices give 3 rows and none gives 1.
        return if (CollectionUtil.isEmpty(data)) 1 else CollectionUtil.size(
            data
        )
    }

    override fun getItemViewType(position: Int): Int {
        // This must agree with getItemCount; otherwise the single empty row would be created as a
        // device row.
        return if (CollectionUtil.isEmpty(data)) emptyViewType else super.getItemViewType(
            position
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CameraDetectViewHolder) {
            // The safe cast gives null when the element is not a device, and the row is then left
            // unbound.
            val device: YRPlatformDevice? = data[position] as? YRPlatformDevice
            if (device == null) {
                return
            }
            holder.iconView?.setImageResource(YRXIPCHelper.getSortIcon(device.productId))
            holder.nameView?.text = device.name
            // The lambda captures position as it was at bind time, and the click reports that
            // value with the device.
            holder.settingView?.setOnClickListener { view: View? ->
                if (listener != null) {
                    (listener as OnItemClickListener).onItemClick(position, device)
                }
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null
        // Picks the layout from the type chosen in getItemViewType.
        viewHolder = if (type == emptyViewType) {
            val emptyView = createVHView(R.layout.yrxipc_item_detect_empty, viewGroup)
            CameraEmptyViewHolder(emptyView)
        } else {
            val cameraView = createVHView(R.layout.yrxipc_item_detect, viewGroup)
            CameraDetectViewHolder(cameraView)
        }
        return viewHolder
    }

    /**
     * The views are nullable lookups, so binding uses safe calls and skips any id that the layout
     * lacks.
     */
    class CameraDetectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView? = itemView.findViewById(R.id.ivDeviceIcon)
        val nameView: TextView? = itemView.findViewById(R.id.tvDeviceName)
        val settingView: TextView? = itemView.findViewById(R.id.tvGoSetting)
        val arrowView: ImageView? = itemView.findViewById(R.id.ivRightArrow)
    }

    class CameraEmptyViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    interface OnItemClickListener {
        fun onItemClick(position: Int, device: YRPlatformDevice?)
    }

    companion object {
        /**
         * This is a shared mutable field, so a change to it applies to every instance of this
         * adapter.
         */
        @JvmField
        var emptyViewType = 1
    }
}
