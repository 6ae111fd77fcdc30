/*
 * Adapts a list of ISpaceLayoutUIModel items for a RecyclerView by delegating holder creation and
 * binding to controllers looked up by item view type in ItemViewControllerHandler's map. Each item
 * reports its own itemViewType, which selects the controller. A view type with no controller gets
 * a DefaultViewHolder and is never bound. Diffing uses the given callback, or
 * SpaceLayoutDiffCallback when none is passed.
 */
package com.calverex.smart.space.container.adapter

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.api.controller.IItemViewController
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.controller.ItemViewControllerHandler

class SpaceLayoutAdapter(
     diffCallback: DiffUtil.ItemCallback<ISpaceLayoutUIModel<*>>?,
     private val itemViewControllerHandler: ItemViewControllerHandler,
     private val lifecycleOwner: LifecycleOwner?,
     private val longClickListener: ((view: View) -> Boolean)? = null,
    private val isEditMode: Boolean = false ) : ListAdapter<ISpaceLayoutUIModel<*>, RecyclerView.ViewHolder>(diffCallback?: SpaceLayoutDiffCallback()), DefaultLifecycleObserver {

    init {
        // With a null owner nothing is observed, and onDestroy is never called.
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).itemViewType
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        val item = getItem(position)
        // Empty payloads mean a full rebind through the two-argument overload; otherwise the
        // payloads go to the controller for a partial update.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val itemViewController = itemViewControllerHandler. itemViewControllerMap[item.itemViewType]
            itemViewController?.onBindViewHolder(holder, position, item, payloads)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemViewController = itemViewControllerHandler. itemViewControllerMap[viewType]
        if (itemViewController is BaseItemViewController<*>) {
            // The controller instance is shared by every holder of its view type, so these values
            // are written onto it each time a holder is created.
            itemViewController.normalLongClickListener = longClickListener
            itemViewController.isEditMode = isEditMode
        }
        return itemViewController?.onCreateViewHolder(parent) ?: DefaultViewHolder(parent)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        val itemViewController = itemViewControllerHandler.itemViewControllerMap[item.itemViewType]
        itemViewController?.onBindViewHolder(holder, item)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // This removes the observer from the owner given at construction, not from the owner
        // passed in.
        lifecycleOwner?.lifecycle?.removeObserver(this)
        super.onDestroy(owner)
    }
}
