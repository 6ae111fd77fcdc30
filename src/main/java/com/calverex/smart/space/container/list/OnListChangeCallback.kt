package com.calverex.smart.space.container.list

/** Told of a list's update: when it starts, and each change it makes (count: the changes so far in this update). */
interface OnListChangeCallback {
    fun onListStartUpdate()

    fun onListChanged(count: Int)
}

/** Also told where rows were inserted. */
interface OnListChangeCallback2 : OnListChangeCallback {
    fun onInserted(position: Int, count: Int)
}
