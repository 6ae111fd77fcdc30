/*
 * Sends item-view attach and detach events to every listener that getListeners returns, in the
 * order it returns them. The single-item overloads wrap the item in a one-element list, so
 * listeners are always called with a list.
 */
package com.calverex.smart.device.list.manager

import com.calverex.smart.device.list.api.ListenerManager
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.ui.IDevListViewChangeListener

class DevListViewChangeListenerManager : ListenerManager<IDevListViewChangeListener>() {
    fun notifyItemViewAttached(uiBean: IHomeUIItem) {
        for (listener in getListeners()) {
            listener.onItemViewAttached(arrayListOf(uiBean))
        }
    }

    fun notifyItemViewDetached(uiBean: IHomeUIItem) {
        for (listener in getListeners()) {
            listener.onItemViewDetached(arrayListOf(uiBean))
        }
    }

    /**
     * Passes the caller's list unchanged to each listener, so all listeners share the same list
     * instance.
     */
    fun notifyItemViewAttached(uiBean: List<IHomeUIItem>) {
        for (listener in getListeners()) {
            listener.onItemViewAttached(uiBean)
        }
    }

    fun notifyItemViewDetached(uiBean: List<IHomeUIItem>) {
        for (listener in getListeners()) {
            listener.onItemViewDetached(uiBean)
        }
    }
}
