package com.calverex.smart.personal.archer.adapter

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.personal.archer.IArcherGroupDecorator
import com.calverex.smart.personal.archer.R

/**
 * The list adapter of one Archer group: its items are the group's shown cells; an item is the
 * same while it is the same cell, and changed when its version moved.
 */
abstract class ArcherCellAdapter :
    ListAdapter<IArcherGroupDecorator.Item, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<IArcherGroupDecorator.Item>() {
        override fun areItemsTheSame(oldItem: IArcherGroupDecorator.Item, newItem: IArcherGroupDecorator.Item) =
            oldItem.cell === newItem.cell

        override fun areContentsTheSame(oldItem: IArcherGroupDecorator.Item, newItem: IArcherGroupDecorator.Item) =
            oldItem.version == newItem.version
    }) {

    /** The cell binds its own view; the view keeps the cell and its type as tags. */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.setTag(R.id.thing_archer_view_cell, item.cell)
        holder.itemView.setTag(R.id.thing_archer_view_cell_type, item.cellType)
        item.cell.onBindView(holder.itemView)
    }
}
