/*
 * Runs as a Runnable over the RecyclerView's currently attached children and, inside a single
 * handler.update block, passes the value that update gives its block to each DeviceNewViewHolder's
 * bound data through getBatchData. Holders of other types, and holders with null data, are
 * skipped.
 */
package com.calverex.smart.device.list

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.delegate.DeviceNewViewHolder

/**
 *
 * function: 收集当前屏幕可见设备 item 的批量查询数据
 *
 */
internal class SeekRunner(
    var recyclerView: RecyclerView?,
    private val handler: MeshStatusHandler
) : Runnable {

    override fun run() {
        recyclerView?.let { rv ->
            if (rv.childCount == 0) return

            handler.update {
                for (i in 0 until rv.childCount) {
                    val child = rv.getChildAt(i)
                    // An exception from one child is printed and the loop goes on with the next
                    // child.
                    try {
                        val holder = rv.getChildViewHolder(child)
                        if (holder is DeviceNewViewHolder) {
                            holder.data?.let { ui ->
                                ui.getBatchData(it)
                            }
                        }
                    } catch (offline: Exception) {
                        offline.printStackTrace()
                    }
                }
            }
        }
    }
}
