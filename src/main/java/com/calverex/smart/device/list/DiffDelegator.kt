/*
 * Keeps an adapter's backing list and replaces it through DiffUtil, so the adapter gets
 * fine-grained notifications and the listener hears only about updates that change something.
 */
package com.calverex.smart.device.list

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.adapter.DifferCallback
import com.calverex.smart.device.list.api.bean.Diff
import com.calverex.smart.device.list.api.ext.safeGetFromList

class DiffDelegator<T : Diff>(
    private val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
    private val listener: OnDataChangedListener<T>
) {
    private val data: ArrayList<T> by lazy {
        ArrayList()
    }

    private val callback: ListUpdateCallbackWithCounting by lazy {
        ListUpdateCallbackWithCounting(adapter)
    }

    fun any(predicate: (T) -> Boolean): Boolean {
        if (data.isEmpty()) return false
        data.forEach { item ->
            val result = predicate(item)
            if (result) {
                return true
            }
        }
        return false
    }

    fun getItem(position: Int) = data.safeGetFromList(position)

    fun getItemCount() = data.size

    fun setData(newData: List<T>) {
        // The diff has to be computed against the old list before it is overwritten; the list is
        // then replaced before dispatch so adapter callbacks read the new items.
        val calculateDiff = DiffUtil.calculateDiff(DifferCallback(data, newData))
        data.clear()
        data.addAll(newData)
        // Counting restarts at zero for each update: setting an equal list dispatches no
        // operations and skips onDataChanged; the listener receives the internal list itself.
        callback.reset()
        calculateDiff.dispatchUpdatesTo(callback)
        if (callback.changed()) {
            listener.onDataChanged(data)
        }
    }
}
