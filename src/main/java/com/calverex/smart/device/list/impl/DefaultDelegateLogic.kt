/*
 * Creates the set of list item delegates for one room view and wires each one to the given
 * controller. A new list of eight delegates is built on every call, in a fixed order. The two
 * device card delegates receive opposite values of gridStyle, so for either style exactly one of
 * them gets true. The room argument is accepted to match the provider interface.
 */
package com.calverex.smart.device.list.impl

import android.content.Context
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.delegate.BaseDelegate
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.device.list.delegate.NaEmptyTipDelegate
import com.calverex.smart.device.list.delegate.NaFewStyleDevDelegate
import com.calverex.smart.device.list.delegate.NaGHADevTipDelegate
import com.calverex.smart.device.list.delegate.NaHideDevGroupTipDelegate
import com.calverex.smart.device.list.delegate.NaLastDelegate
import com.calverex.smart.device.list.delegate.NaLocalDevicesTipDelegate
import com.calverex.smart.device.list.delegate.NaMultiStyleDevDelegate
import com.calverex.smart.device.list.delegate.NaShareTipDelegate

class DefaultDelegateLogic {

    /**
     * 提供大小卡样式代理
     */
    fun provideStyleDelegates(
        context: Context
        , gridStyle: Boolean
        , controller: IDeviceListController
        , room: IRoomUIBean
    ): List<BaseDelegate> {
        // A new list on every call, so callers can keep or change it without affecting later
        // calls.
        val delegateList = mutableListOf<BaseDelegate>()
        delegateList.add(
            NaMultiStyleDevDelegate(context, gridStyle)
        )
        // Given the inverse of gridStyle: with gridStyle true, the multi style delegate gets true
        // and this one gets false, and the reverse for false.
        delegateList.add(
            NaFewStyleDevDelegate(context, !gridStyle)
        )
        delegateList.add(
            NaEmptyTipDelegate(context)
        )
        delegateList.add(
            NaShareTipDelegate(context)
        )
        delegateList.add(
            NaLocalDevicesTipDelegate(context)
        )
        delegateList.add(
            NaHideDevGroupTipDelegate(context, gridStyle)
        )
        delegateList.add(
            NaLastDelegate(context)
        )
        delegateList.add(
            NaGHADevTipDelegate(context)
        )
        // The controller is assigned after construction, so a delegate's constructor cannot use
        // it; every delegate receives the same controller instance.
        delegateList.forEach {
            it.controller = controller
        }
        return delegateList
    }

}
