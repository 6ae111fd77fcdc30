package com.calverex.smart.device.list

/**
 * On device data update
 *
 */
interface OnDataChangedListener<T> {
    /**
     * On device data change
     *
     * @param list List<T>
     */
    fun onDataChanged(list: List<T>)
}
