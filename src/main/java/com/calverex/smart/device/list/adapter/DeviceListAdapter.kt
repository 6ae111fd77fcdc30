/*
 * Adapter for one room's home items. Its delegates come from the config's delegateProvider, which
 * receives the grid flag, the shared list controller and the room, and every setItems call is
 * logged with the room name and item count before it goes to the base adapter.
 */
package com.calverex.smart.device.list.adapter

import android.content.Context
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.adapter.base.BaseDeviceAdapter
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.delegate.BaseDelegate
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IDeviceListController

class DeviceListAdapter constructor(
    context: Context,
    private val listConfig: DeviceListConfig,
    private val gridStyle: Boolean,
    private val roomUIBean: IRoomUIBean
): BaseDeviceAdapter(context) {

    /**
     * Resolved on first access from the registered AbsDeviceListService's config, and then reused
     * for every later provideDelegates call.
     */
    private val controller: IDeviceListController by lazy { serviceOf<AbsDeviceListService>()!!.deviceListConfig.deviceListController }

    /**
     * Holds the list from the most recent provideDelegates call. It is null until that call has
     * run, and only this class can set it.
     */
    var delegates: List<BaseDelegate>? = null
        private set

    /**
     * Each call builds a fresh delegate list and replaces the stored one.
     */
    override fun provideDelegates(context: Context): List<BaseDelegate>? {
        delegates = listConfig.delegateProvider.provideStyleDelegates(context, gridStyle, controller, roomUIBean)
        return delegates
    }

    override fun setItems(items: List<IHomeUIItem>?) {
        // A null list is logged as size 0 and is still passed on to the base adapter.
        logDevList("DeviceListAdapter => room: ${roomUIBean.getName()}, ui size => ${items?.size ?: 0}")
        super.setItems(items)
    }
}
