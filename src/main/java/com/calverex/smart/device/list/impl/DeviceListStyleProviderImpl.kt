/*
 * Supplies the room style handlers, one linear and one grid, both given the same
 * RecyclerView.RecycledViewPool. The list is built once on the first request, and the same
 * instance is returned every time after that.
 */
package com.calverex.smart.device.list.impl

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.adapter.GridStyleHandler
import com.calverex.smart.device.list.adapter.LinearStyleHandler
import com.calverex.smart.device.list.api.ui.IDeviceListStyleProvider
import com.calverex.smart.device.list.api.ui.IRoomStyleHandler

class DeviceListStyleProviderImpl : IDeviceListStyleProvider {

    /**
     * One pool per provider, shared by both handlers created below.
     */
    private val pool = RecyclerView.RecycledViewPool()

    private val styles: ArrayList<IRoomStyleHandler> by lazy {
        arrayListOf<IRoomStyleHandler>(
            LinearStyleHandler(pool),
            GridStyleHandler(pool)
        )
    }

    override fun providerStyleHandlers(): List<IRoomStyleHandler> {
        return styles
    }
}
