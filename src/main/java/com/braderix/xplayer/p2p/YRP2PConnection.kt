/*
 * Keeps, for one device ID, a map of listeners keyed by owner, and sends each dispatched event and
 * its data to every registered listener.
 */
package com.braderix.xplayer.p2p

class YRP2PConnection(deviceId: String) {

    var deviceId = ""

    private var listeners: MutableMap<Any, YRP2PConnectionListener> = mutableMapOf()

    init {
        this.deviceId = deviceId
    }

    /**
     * An owner that is already present keeps its first listener; a second call is ignored and does
     * not replace it.
     */
    fun addListener(owner: Any, listener: YRP2PConnectionListener) {
        if (listeners.containsKey(owner)) {
            return
        }

        listeners[owner] = listener
    }

    fun removeListener(owner: Any) {
        if (!listeners.containsKey(owner)) {
            return
        }
        listeners.remove(owner)
    }

    fun clearListeners() {
        listeners.clear()
    }

    fun dispatchEvent(event: String, dataMap: Map<String, Any>?) {
        listeners.forEach {
            it.value.invoke(event, dataMap)
        }
    }
}
