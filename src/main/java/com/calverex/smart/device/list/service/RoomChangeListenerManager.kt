/*
 * Relays each new room list to every listener registered through the inherited ListenerManager,
 * handing all of them the same list object.
 */
package com.calverex.smart.device.list.service

import com.calverex.smart.device.list.api.ListenerManager
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.ui.IRoomListChangeListener

class RoomChangeListenerManager : ListenerManager<IRoomListChangeListener>() {

    fun onRoomChanged(list: List<IRoomUIBean>) {
        this.listeners.forEach { listener ->
            listener.onRoomChanged(list)
        }
    }

}
