/*
 * Extends DataContainer with removal by index or value, plus single-item or whole-list
 * replacement.
 */
package com.calverex.smart.dpc.provider.extension

/**
 *
 * ListDataContainer 数据容器
 *
 */
interface ListDataContainer<T>: DataContainer<T> {

    fun remove(position: Int)

    fun remove(data: T)

    fun update(position: Int = 0, data: T)

    fun update(data: List<T>)
}
