package com.calverex.smart.device.list.api.data.minor

/** Told when a minor data item changes. */
fun interface IMinorDataStateChangeListener<T> {
    fun onItemChanged(item: T)
}
