/*
 * Holds a registry that maps an item view type to the controller that creates and binds that row
 * type. add stores the first controller for a type and keeps it, get and remove return null for
 * unknown types, and each call is logged.
 */
package com.calverex.smart.space.container.controller

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.IItemViewController
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.utils.SpaceLogUtil

internal class ItemViewControllerHandler {


    private val _itemViewControllerMap =
        hashMapOf<Int, IItemViewController<RecyclerView.ViewHolder, ISpaceLayoutUIModel<*>>>()

    /**
     * Returns the backing map itself, not a copy, so writes through it skip add's first-wins rule.
     */
    val itemViewControllerMap: HashMap<Int, IItemViewController<RecyclerView.ViewHolder, ISpaceLayoutUIModel<*>>>
        get() = _itemViewControllerMap

    init {
        SpaceLogUtil.i("ItemViewControllerHandler-init")
    }

    fun clear() {
        SpaceLogUtil.i("ItemViewControllerHandler-clear")
    }

    @Suppress("UNCHECKED_CAST")
    fun add(
        itemType: Int,
        itemViewController: IItemViewController<out RecyclerView.ViewHolder, out ISpaceLayoutUIModel<*>>
    ) {
        SpaceLogUtil.i("ItemViewControllerHandler-add-itemType:${itemType}")
        // First registration wins: a later add with the same itemType leaves the earlier
        // controller in place.
        if (_itemViewControllerMap.keys.contains(itemType).not()) {
            // The unchecked cast drops the out-projection, so each controller must only be given
            // holders and models of the types it was declared with.
            _itemViewControllerMap[itemType] =
                itemViewController as IItemViewController<RecyclerView.ViewHolder, ISpaceLayoutUIModel<*>>
        }
    }


    fun get(itemType: Int): IItemViewController<RecyclerView.ViewHolder, ISpaceLayoutUIModel<*>>? {
        SpaceLogUtil.i("ItemViewControllerHandler-get-itemType:${itemType}  allKeys:${_itemViewControllerMap.keys.joinToString()}")
        if (_itemViewControllerMap.containsKey(itemType)) {
            return _itemViewControllerMap[itemType]
        }
        return null
    }

    fun remove(itemType: Int): IItemViewController<RecyclerView.ViewHolder, ISpaceLayoutUIModel<*>>? {
        SpaceLogUtil.i("ItemViewControllerHandler-remove-itemType:${itemType}")
        if (_itemViewControllerMap.containsKey(itemType)) {
            return _itemViewControllerMap.remove(itemType)
        }

        return null
    }

}
