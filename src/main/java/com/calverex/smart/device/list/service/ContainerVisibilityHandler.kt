/*
 * Forwards each container visibility flag to all listeners registered through the inherited
 * ListenerManager, calling onVisibilityChanged with the same value.
 */
package com.calverex.smart.device.list.service

import com.calverex.smart.device.list.api.ListenerManager
import com.calverex.smart.device.list.api.ui.IContainerVisibilityListener

internal class ContainerVisibilityHandler : ListenerManager<IContainerVisibilityListener>() {

    fun containerVisible(visible: Boolean) {
        listeners.forEach { listener ->
            listener.onVisibilityChanged(visible)
        }
    }
}
