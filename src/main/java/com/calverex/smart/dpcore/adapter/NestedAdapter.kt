/*
 * Wraps a nested RecyclerView as the single item of an outer list: each created holder takes the
 * shared LayoutManager and ListAdapter, and each bind pushes the stored data into the inner
 * ListAdapter. submitList stores the list and rebinds item 0, which is the path by which new data
 * reaches the inner list.
 */
package com.calverex.smart.dpcore.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.dpcore.R

/**
 *[NestedAdapter]
 *Single-item adapter that hosts a nested RecyclerView using the given LayoutManager and ListAdapter
 *
 * @constructor Create [NestedAdapter]
 */
class NestedAdapter<Data>(private val adapter: ListAdapter<Data, *>, private val layoutManager: RecyclerView.LayoutManager, private var onCreateView: ((RecyclerView) -> Unit)? = null) : RecyclerView.Adapter<NestedAdapter.NestedViewHolder>() {

    private var data = arrayListOf<Data>()


    fun submitList(data: ArrayList<Data>) {
        this.data = data
        notifyItemChanged(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NestedViewHolder =
        NestedViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_rv_view, parent, false)).apply {
            //Cancel the binding of layoutmanager and RecyclerView
            RecyclerView.LayoutManager::class.java.getDeclaredField("mRecyclerView").apply {
                isAccessible = true
                set(layoutManager, null)
            }
            this.rv.layoutManager = layoutManager
            this.rv.adapter = adapter
            onCreateView?.invoke(this.rv)
        }

    override fun onBindViewHolder(holder: NestedViewHolder, position: Int) {
        adapter.submitList(data)
    }

    override fun getItemCount(): Int = 1

    class NestedViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rv: RecyclerView = itemView.findViewById(R.id.rv)!!
    }
}
