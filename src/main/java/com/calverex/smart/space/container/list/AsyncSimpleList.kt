/*
 * Keeps a list whose contents are diffed off the main thread by AsyncListDiffer, which reports
 * each insert, remove, move and change back to this object. Each report is forwarded to a bound
 * RecyclerView adapter and to an optional change callback. update resets a per-submission counter
 * and signals the start before submitting, so the counter numbers the change events of that
 * submission.
 */
package com.calverex.smart.space.container.list

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

class AsyncSimpleList<T>(private val callback: DiffUtil.ItemCallback<T>) : SimpleList<T>, ListUpdateCallback {
    /**
     * Created lazily because the differ takes this object as its ListUpdateCallback; all reads go
     * through currentList, which is empty until a submitted list is applied.
     */
    private val differ: AsyncListDiffer<T> by lazy { AsyncListDiffer(this, AsyncDifferConfig.Builder(callback).build()) }
    private var adapter: RecyclerView.Adapter<*>? = null
    var changeCallback: OnListChangeCallback? = null
    /**
     * Counts change events since the last update call; for example, an update that yields one
     * removal and then one insertion reports 0 and then 1.
     */
    var updateCount = 0

    override fun bindAdapter(adapter: RecyclerView.Adapter<*>?) {
        this.adapter = adapter
    }

    override fun getItem(position: Int): T {
        return differ.currentList[position]
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun getList(): List<T> {
        return differ.currentList
    }

    fun update(list: List<T>) {
        updateCount = 0
        changeCallback?.onListStartUpdate()
        differ.submitList(list)
    }

    override fun onInserted(position: Int, count: Int) {
        adapter?.notifyItemRangeInserted(position, count)
        // Post-increment passes the current count, then bumps it; only insertions also reach
        // OnListChangeCallback2 with their position and count.
        changeCallback?.onListChanged(updateCount++)
        if (changeCallback is OnListChangeCallback2) {
            (changeCallback as OnListChangeCallback2).onInserted(position, count)
        }
    }

    override fun onRemoved(position: Int, count: Int) {
        adapter?.notifyItemRangeRemoved(position, count)
        changeCallback?.onListChanged(updateCount++)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        adapter?.notifyItemMoved(fromPosition, toPosition)
        changeCallback?.onListChanged(updateCount++)
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        adapter?.notifyItemRangeChanged(position, count, payload)
        changeCallback?.onListChanged(updateCount++)
    }

}
