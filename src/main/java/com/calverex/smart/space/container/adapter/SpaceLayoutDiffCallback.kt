package com.calverex.smart.space.container.adapter

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

/** Space cards are the same card, and show the same, as each card model tells. */
class SpaceLayoutDiffCallback : DiffUtil.ItemCallback<ISpaceLayoutUIModel<*>>() {
    override fun areItemsTheSame(oldItem: ISpaceLayoutUIModel<*>, newItem: ISpaceLayoutUIModel<*>): Boolean {
        return oldItem.itemViewType == newItem.itemViewType && oldItem.areItemsTheSame(newItem)
    }

    override fun areContentsTheSame(oldItem: ISpaceLayoutUIModel<*>, newItem: ISpaceLayoutUIModel<*>): Boolean {
        return oldItem.areContentsTheSame(newItem)
    }
}
