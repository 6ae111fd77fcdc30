/*
 * Linear layout manager, never reversed, that catches IndexOutOfBoundsException thrown while
 * laying out children and logs it rather than crashing.
 */
package com.calverex.smart.activator.device.discover.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.core.kit.utils.loge

/**
 * RecyclerView 布局 捕获异常
 */

class DiscoverDeviceListCatchLayoutManager(context: Context, orientation: Int) :
    LinearLayoutManager(context, orientation, false) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            // Only IndexOutOfBoundsException is caught; that layout pass is dropped and any other
            // exception still propagates.
            super.onLayoutChildren(recycler, state)
        }catch (e :IndexOutOfBoundsException){
            loge("DiscoverDeviceListCatchLayoutManager : $e")
        }
    }

}
