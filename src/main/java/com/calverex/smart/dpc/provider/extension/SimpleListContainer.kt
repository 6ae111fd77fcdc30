/*
 * Keeps items in an ArrayList and, after each edit, tells the adapter which rows changed, so
 * RecyclerView stays in step with the list.
 */
package com.calverex.smart.dpc.provider.extension

import java.util.ArrayList

class SimpleListContainer<T>(
    private val adapter: SimpleAdapter<T>
): ListDataContainer<T> {

    private val list: ArrayList<T> = arrayListOf()

    override fun add(data: T) {
        list.add(data)
        // The new item sits at the end: adding to 3 items notifies insertion at index 3.
        adapter.notifyItemInserted(list.size - 1)
    }

    override fun remove(position: Int) {
        // Out-of-range positions are ignored instead of throwing.
        if (position < 0 || position >= list.size) {
            return
        }
        list.removeAt(position)
        adapter.notifyItemRemoved(position)
    }

    override fun remove(data: T) {
        // Only the first equal item is removed; an absent item is a no-op.
        val index = list.indexOf(data)
        if (index == -1) {
            return
        }
        list.removeAt(index)
        adapter.notifyItemRemoved(index)
    }

    override fun update(data: List<T>) {
        list.clear()
        list.addAll(data)
        // Whole-list replacement gives no per-row diff, so every row rebinds.
        adapter.notifyDataSetChanged()
    }

    override fun clear() {
        list.clear()
        adapter.notifyDataSetChanged()
    }

    override fun get(position: Int): T? {
        if (position < 0 || position >= list.size) {
            return null
        }
        return list[position]
    }

    override fun size(): Int {
        return list.size
    }

    override fun update(position: Int, data: T) {
        if (position < 0 || position >= list.size) {
            return
        }
        // Replaces in place, keeping the size; out-of-range positions do nothing.
        list.removeAt(position)
        list.add(position, data)
        adapter.notifyItemChanged(position)
    }
}
