/*
 * Holds at most one item, exposed as position 0, so its adapter shows zero or one row.
 */
package com.calverex.smart.dpc.provider.extension

class SimpleDataContainer<T>(
    private val adapter: SimpleAdapter<T>
) : DataContainer<T> {

    private var data: T? = null

    override fun add(data: T) {
        this.data = data
        adapter.notifyItemInserted(0)
    }

    override fun clear() {
        data = null
        adapter.notifyItemRemoved(0)
    }

    /**
     * Ignores position and returns the single item, or null when empty.
     */
    override fun get(position: Int): T? {
        return data
    }

    override fun size(): Int {
        // Matches the zero-or-one row count that add and clear notify.
        return if (data == null) 0 else 1
    }
}
