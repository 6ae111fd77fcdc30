/*
 * Base list adapter for home items, built on an AsyncListDiffer delegation adapter with a
 * CustomDelegateManager. Subclasses supply their delegates through provideDelegates, which is read
 * on the first setItems rather than in the constructor. That same call registers a differ listener
 * that forwards each committed list change to onCurrentListChanged. Both bind paths log the holder
 * position before delegating.
 */
package com.calverex.smart.device.list.adapter.base

import android.content.Context

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.delegate.BaseDelegate
import com.calverex.smart.device.list.api.ext.logDevList

abstract class BaseDeviceAdapter : AsyncListDifferDelegationAdapter<IHomeUIItem> {

    private val context: Context
    private var provided = false

    constructor(context: Context) : this(context, HomeUiDifferCallback())


    constructor(
        context: Context,
        diffCallback: DiffUtil.ItemCallback<IHomeUIItem>
    ) : super(
        diffCallback,
        CustomDelegateManager()
    ) {
        this.context = context
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        logDevList("onBindViewHolder:" + holder.layoutPosition)
        super.onBindViewHolder(holder, position)
    }

    /**
     * Called after the differ commits a new list; subclasses override it to react, and the base
     * version only logs.
     */
    open fun onCurrentListChanged(
        previousList: List<IHomeUIItem>,
        currentList: List<IHomeUIItem>
    ) {
        logDevList("BaseDeviceAdapter => onCurrentListChanged.")
    }

    override fun setItems(items: List<IHomeUIItem>?) {
        // Runs once, before the first list is handed to the differ, so delegates and the listener
        // exist when items first arrive; a null result from provideDelegates adds no delegates.
        if (!provided) {
            provideDelegates(context)?.forEach { d ->
                delegatesManager.addDelegate(d as AdapterDelegate<List<IHomeUIItem>>)
            }
            differ.addListListener(listener)
            provided = true
        }
        super.setItems(items)
    }

    private val listener by lazy {
        AsyncListDiffer.ListListener<IHomeUIItem> { previousList, currentList ->
            onCurrentListChanged(previousList, currentList)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        logDevList("onBindViewHolder payloads :" + holder.layoutPosition)
        super.onBindViewHolder(holder, position, payloads)
    }

    abstract fun provideDelegates(context: Context): List<BaseDelegate>?
}
