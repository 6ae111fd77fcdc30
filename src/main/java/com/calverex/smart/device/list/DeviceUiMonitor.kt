/*
 * Fans out item view events (creation, binding and recycling) to every registered
 * IDeviceUiListener, each dispatch running inside a block synchronized on the listener collection.
 */
package com.calverex.smart.device.list

import android.view.View
import com.calverex.smart.device.list.api.ListenerManager
import com.calverex.smart.device.list.api.ui.DeviceUiListener2
import com.calverex.smart.device.list.api.ui.IDeviceUiListener

object DeviceUiMonitor : ListenerManager<IDeviceUiListener>() {
    fun onViewCreated(view: View) {
        synchronized(getListeners()) {
            getListeners().forEach { listener ->
                listener.onViewCreated(view)
            }
        }
    }

    fun onViewBind(view: View, position: Int) {
        synchronized(getListeners()) {
            getListeners().forEach { listener ->
                if (listener is DeviceUiListener2) {
                    listener.onViewBind(view, position)
                } else {
                    listener.onViewBind(view)
                }
            }
        }
    }

    fun onViewRecycled(view: View) {
        synchronized(getListeners()) {
            getListeners().forEach { listener ->
                listener.onViewRecycled(view)
            }
        }
    }
}
