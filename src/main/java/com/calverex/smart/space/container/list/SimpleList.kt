/*
 * Read access to a list's items by position, plus binding a RecyclerView adapter.
 */
package com.calverex.smart.space.container.list

import androidx.recyclerview.widget.RecyclerView

interface SimpleList<T> {
    fun getItem(position: Int): T
    fun getItemCount(): Int
    fun getList(): List<T>
    fun bindAdapter(adapter: RecyclerView.Adapter<*>?)
}
