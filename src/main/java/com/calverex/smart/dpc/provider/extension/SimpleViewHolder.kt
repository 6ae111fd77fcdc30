/*
 * Forwards an item view's setup and every rebind to the UpdateDelegate.
 */
package com.calverex.smart.dpc.provider.extension

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SimpleViewHolder<T>(itemView: View, private val delegate: UpdateDelegate<T>)
    : RecyclerView.ViewHolder(itemView){

    init {
        // Runs once per created holder, not on each bind.
        delegate.viewInflated(itemView)
    }

    fun update(position: Int, data: T) {
        delegate.bindView(position, itemView, data)
    }
}
