/*
 * Keeps a generic item list behind a RecyclerView adapter whose subclasses supply the view
 * holders. Every setter and clear changes the list and then calls notifyDataSetChanged, so all
 * rows rebind.
 */
package com.braderix.xplayer.widget.base

import androidx.recyclerview.widget.RecyclerView

/**
 * @Description: 基础适配器
 */

abstract class YRBaseAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    private val mDataList = mutableListOf<T>()

    var listener: ((T) -> Unit)? = null

    fun setDataList(dataList: List<T>) {
        mDataList.clear()
        if (dataList.isNotEmpty()) mDataList.addAll(dataList)
        notifyDataSetChanged()
    }

    fun addDataList(dataList: List<T>) {
        if (dataList.isNotEmpty()) mDataList.addAll(dataList)
        notifyDataSetChanged()
    }

    fun clearDataList() {
        mDataList.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, and getDeviceList returns the same one, so edits made through
     * either skip notification.
     */
    fun getDataList(): MutableList<T> = mDataList

    fun getDataListSize(): Int = mDataList.size

    fun getDeviceList(): MutableList<T> = mDataList
}
