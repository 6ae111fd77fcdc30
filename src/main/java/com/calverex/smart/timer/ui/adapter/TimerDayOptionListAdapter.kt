/*
 * Binds each Int of the list to a TimerDayOptionViewHolder together with the shared key mOption,
 * which the holder uses to draw the row. Row clicks are passed on to mOnItemClickListener with the
 * adapter, the clicked view and the position.
 */
package com.calverex.smart.timer.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.calverex.smart.timer.ui.adapter.holder.TimerDayOptionViewHolder
import com.calverex.smart.uispecs.component.recyclerView.BaseArrayAdapter

class TimerDayOptionListAdapter(
    context: Context?,
    @LayoutRes resource: Int,
    list: List<Int>
) : BaseArrayAdapter<Int, TimerDayOptionViewHolder>(
    context, resource, list
) {

    interface OnItemClickListener {
        fun onItemClick(adapter: TimerDayOptionListAdapter, itemView: View, position: Int)
    }

    var mOnItemClickListener: OnItemClickListener? = null

    /**
     * Every row receives this key on bind, so after changing it the caller must refresh the list,
     * as TimerOptionActivity does.
     */
    var mOption: String = ""

    override fun onBindViewHolder(holder: TimerDayOptionViewHolder, position: Int) {
        val item = mData[position]
        holder.parseData(item, mOption, position)

        holder.itemView.setOnClickListener {
            // The position used is the one captured at bind time; if no listener is set, the click
            // does nothing.
            mOnItemClickListener?.onItemClick(this, it, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimerDayOptionViewHolder {
        val mView: View = mInflater.inflate(mResource, parent, false)
        return TimerDayOptionViewHolder(mView)
    }
}
