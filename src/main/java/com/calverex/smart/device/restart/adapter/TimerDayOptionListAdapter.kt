/*
 * Binds each day entry, an Int string resource id, to a row. Every row gets the shared selection
 * string mOption, so it can show its checked state. Taps go to mOnItemClickListener together with
 * the row position.
 */
package com.calverex.smart.device.restart.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.calverex.smart.uispecs.component.recyclerView.BaseArrayAdapter

class TimerDayOptionListAdapter(
    context: Context?,
    @LayoutRes resource: Int,
     list: MutableList<Int>
) : BaseArrayAdapter<Int, TimerDayOptionViewHolder>(context, resource, list) {

    /**
     * Stays empty until the activity pushes an option, and while it is empty rows leave their icon
     * unchanged.
     */
    var mOption = ""
    var mOnItemClickListener: OnItemClickListener? = null

    override fun onBindViewHolder(holder: TimerDayOptionViewHolder, position: Int) {
        holder.parseData(mData[position], mOption, position)
        // With no listener set, taps do nothing.
        holder.itemView.setOnClickListener { mOnItemClickListener?.onItemClick(this, it, position) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TimerDayOptionViewHolder {
        return TimerDayOptionViewHolder(mInflater.inflate(mResource, parent, false))
    }

    interface OnItemClickListener {
        fun onItemClick(adapter: TimerDayOptionListAdapter, itemView: View, position: Int)
    }
}
