package com.mivizo.yruibusiness.utils.viewbinding

/** Tap on a list item: the item and its position. */
fun interface OnItemClickListener<T> {
    fun onItemClick(item: T, position: Int)
}
