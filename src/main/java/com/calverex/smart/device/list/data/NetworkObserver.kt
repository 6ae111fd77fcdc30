/*
 * Lifecycle observer that is registered on the SDK event bus from onCreate until onDestroy.
 * Whenever a network status event reports the network as available, it passes event code 1 to the
 * minor-data event handler. Events reporting it unavailable are ignored.
 */
package com.calverex.smart.device.list.data

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.base.event.NetWorkStatusEventModel
import com.calverex.smart.device.list.api.data.minor.IMinorDataEventHandler
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.sdk.ThingSdk

internal class NetworkObserver(private val handler: IMinorDataEventHandler) : SimpleLifecycleWrapper()  {

    override fun onCreate(owner: LifecycleOwner) {
        ThingSdk.getEventBus().register(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        ThingSdk.getEventBus().unregister(this)
    }

    fun onEvent(eventModel: NetWorkStatusEventModel){
        if (eventModel.isAvailable) {
            // 网络恢复可用
            handler.notifyEvent(1)
        }
    }

}
