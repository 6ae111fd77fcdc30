package com.calverex.smart.family.main.view.adapter.role

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.family.main.view.adapter.role.cell.BastTextBean
import com.calverex.smart.uispec.list.bean.IUIItemBean

/** Rows are the same row when of one class and (text rows) of one type; unchanged when equal. */
class PmsRoleResourceDiffCallback : DiffUtil.ItemCallback<IUIItemBean>() {
    override fun areItemsTheSame(oldItem: IUIItemBean, newItem: IUIItemBean): Boolean =
        oldItem.javaClass == newItem.javaClass &&
            (oldItem !is BastTextBean || oldItem.type == (newItem as BastTextBean).type)

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: IUIItemBean, newItem: IUIItemBean): Boolean = oldItem == newItem
}
