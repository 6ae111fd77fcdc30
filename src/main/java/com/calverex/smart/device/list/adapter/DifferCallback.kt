/*
 * DiffUtil callback over two lists of Diff items. It leaves identity, content and payload
 * decisions to the items' own isSameObject, hasSameContent and diff methods.
 */
package com.calverex.smart.device.list.adapter

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.device.list.api.bean.Diff

class DifferCallback<T : Diff>(old: List<T>, list: List<T>) : DiffUtil.Callback() {

    private val old: List<T>
    private val list: List<T>

    init {
        this.old = old
        this.list = list
    }

    override fun getOldListSize(): Int {
        return old.size
    }

    override fun getNewListSize(): Int {
        return list.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // The old item is the receiver and the new item is the argument.
        return old[oldItemPosition].isSameObject(list[newItemPosition])
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val newData: Diff = list[newItemPosition]
        val oldData: Diff = old[oldItemPosition]
        // DiffUtil calls this only for pairs that areItemsTheSame reported as the same item.
        return oldData.hasSameContent(newData)
    }

    /**
     * The new item is the receiver and the old item is the argument, which is the reverse order of
     * the two checks above. Any exception yields a null payload, which makes RecyclerView do a
     * full rebind of that item.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return try {
            val newData: Diff = list[newItemPosition]
            val oldData: Diff = old[oldItemPosition]
            newData.diff(oldData)
        } catch (e: Exception) {
            null
        }
    }
}
