/*
 * Keeps the rows in dataList; the positional add, remove and move each send RecyclerView the
 * matching change notice.
 */
package com.calverex.smart.family.roomwithtag.iview.drag

import androidx.recyclerview.widget.RecyclerView

/** A list of ItemData whose rows ItemDragHelper moves, within the list or into another one. */
abstract class BaseItemAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    val dataList: MutableList<ItemData> = mutableListOf()

    /**
     * Sends no change notice; a shown list learns of it only through a later notify.
     */
    fun addDataItem(item: ItemData) {
        dataList.add(item)
    }

    fun addDataItem(position: Int, item: ItemData) {
        dataList.add(position, item)
        notifyItemInserted(position)
    }

    fun getItem(position: Int): ItemData = dataList[position]

    fun removeDataItem(position: Int): ItemData = dataList.removeAt(position).also { notifyItemRemoved(position) }

    /**
     * Remove, then insert: from 1 to 3 in [a, b, c, d] gives [a, c, d, b].
     */
    fun moveDataItem(from: Int, to: Int) {
        dataList.add(to, dataList.removeAt(from))
        notifyItemMoved(from, to)
    }

    override fun getItemCount(): Int = dataList.size
}
