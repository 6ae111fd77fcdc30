/*
 * Forwards each DiffUtil update operation to the adapter's matching notify call and counts how
 * many operations arrived, so callers can tell whether an update changed anything.
 */
package com.calverex.smart.device.list

import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

internal class ListUpdateCallbackWithCounting(
    private val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>
) : ListUpdateCallback {
    /**
     * Counts operations, not items: one insertion of 3 rows adds 1, and reset zeroes it before
     * each dispatch.
     */
    private var changCount: Int = 0

    fun changed() = changCount > 0

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        changCount++
        adapter.notifyItemRangeChanged(position, count, payload)
    }

    override fun onInserted(position: Int, count: Int) {
        changCount++
        adapter.notifyItemRangeInserted(position, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        changCount++
        adapter.notifyItemMoved(fromPosition, toPosition)
    }

    override fun onRemoved(position: Int, count: Int) {
        changCount++
        adapter.notifyItemRangeRemoved(position, count)
    }

    fun reset() {
        changCount = 0
    }
}
