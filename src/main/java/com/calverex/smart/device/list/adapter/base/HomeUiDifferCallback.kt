package com.calverex.smart.device.list.adapter.base

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.device.list.api.bean.Diff
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem

/**
 * Compares list items through their own identity, content and payload methods when they are [Diff]s (devices and
 * groups); other items (tips, the last row) are the same item when they are equal.
 */
class HomeUiDifferCallback : DiffUtil.ItemCallback<IHomeUIItem>() {
    override fun areItemsTheSame(oldItem: IHomeUIItem, newItem: IHomeUIItem): Boolean {
        return if (oldItem is Diff && newItem is Diff) oldItem.isSameObject(newItem) else oldItem == newItem
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: IHomeUIItem, newItem: IHomeUIItem): Boolean {
        return if (oldItem is Diff && newItem is Diff) oldItem.hasSameContent(newItem) else oldItem == newItem
    }

    override fun getChangePayload(oldItem: IHomeUIItem, newItem: IHomeUIItem): Any? {
        return if (oldItem is Diff && newItem is Diff) newItem.diff(oldItem) else null
    }
}
