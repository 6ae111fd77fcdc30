/*
 * Span lookup for the grid: a HomeItemUIBean from a BaseDeviceAdapter takes one cell, and every
 * other case, including a null adapter, fills the whole row.
 */
package com.calverex.smart.device.list.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.device.list.adapter.base.BaseDeviceAdapter
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

class SpanResolver(
    private val recyclerView: RecyclerView,
    private val layoutManager: GridLayoutManager
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        recyclerView.adapter.let { adapter ->
            if (adapter is BaseDeviceAdapter) {
                adapter.items?.let { items ->
                    if (position in items.indices) { // 必须先做一道 position 检查
                        val item = items[position]
                        if (item is HomeItemUIBean) {
                            return 1
                        }
                    }
                }
            }
        }
        return layoutManager.spanCount
    }
}
