package com.calverex.smart.family.main.view.adapter.role.cell

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.uispec.list.operate.OnItemClickListener

/** The holder of a permission-page row: update shows the bean; a tap on the row hands the bean to the listener. */
abstract class AbsBaseViewHolder<T : BastTextBean>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    protected var bean: T? = null

    open fun update(dataBean: T) {
        bean = dataBean
        itemView.contentDescription = dataBean.text
    }

    fun setItemClickListener(listener: OnItemClickListener<T>) {
        itemView.setOnClickListener { bean?.let { listener.onItemClick(it) } }
    }
}
