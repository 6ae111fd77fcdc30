/*
 * Turns a RecyclerView adapter into a standalone view by running its create and bind steps by
 * hand, outside any RecyclerView.
 */
@file:JvmName("DeviceListPluginKt")

package com.calverex.smart.device.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.api.ext.logDevList

fun RecyclerView.Adapter<RecyclerView.ViewHolder>.getView(viewGroup: ViewGroup): View? {
    val itemCount = itemCount
    logDevList("getView: ${this.javaClass.simpleName}(${this.hashCode()}) itemCount is $itemCount")
    return when {
        // An empty adapter gives null; any positive count yields only the item at position 0, e.g.
        // an adapter with 3 items still gives one view.
        itemCount == 0 -> null
        itemCount > 0 -> getViewAt(viewGroup, 0)
        else -> throw UnsupportedOperationException("not support view count greater than 1")
    }
}

fun RecyclerView.Adapter<RecyclerView.ViewHolder>.getViewAt(
    viewGroup: ViewGroup,
    index: Int
): View {
    onCreateViewHolder(viewGroup, getItemViewType(index)).also {
        onBindViewHolder(it, index)
        return it.itemView
    }
}
