/*
 * Implements IDelegateProvider by passing both calls unchanged to a DefaultProvideShownData and a
 * DefaultDelegateLogic. Each helper is created lazily on first use and then reused for the
 * lifetime of this provider, which keeps no other state.
 */
package com.calverex.smart.device.list.impl

import android.content.Context
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.delegate.BaseDelegate
import com.calverex.smart.device.list.api.ui.IDelegateProvider
import com.calverex.smart.device.list.api.ui.IDeviceListController

class DelegateProviderImpl : IDelegateProvider {

    private val dataProvider by lazy {
        DefaultProvideShownData()
    }

    private val delegator by lazy {
        DefaultDelegateLogic()
    }

    override fun provideShownData(
        config: DeviceListConfig,
        data: List<HomeItemUIBean>,
        room: IRoomUIBean
    ): List<IHomeUIItem> {
        // The helper's mutable list is returned through the read-only List type of the interface.
        return dataProvider.provideShownData(config, data, room)
    }

    override fun provideStyleDelegates(
        context: Context,
        gridStyle: Boolean,
        controller: IDeviceListController,
        room: IRoomUIBean
    ): List<BaseDelegate> {
        // All arguments, including room, are forwarded unchanged.
        return delegator.provideStyleDelegates(context, gridStyle, controller, room)
    }

}
