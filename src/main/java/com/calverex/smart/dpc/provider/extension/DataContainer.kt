package com.calverex.smart.dpc.provider.extension

/** The items a provider's adapter shows, changed through it so that the adapter hears each change. */
interface DataContainer<T> {
    fun add(data: T)

    fun clear()

    fun get(position: Int): T?

    fun size(): Int
}
