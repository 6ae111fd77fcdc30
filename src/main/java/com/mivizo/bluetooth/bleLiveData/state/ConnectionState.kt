/*
 * Connection states as singletons tagged with a State enum; only Disconnected carries data.
 */
package com.mivizo.bluetooth.bleLiveData.state

sealed class ConnectionState(val state: State) {
    enum class State {
        CONNECTING,
        INITIALIZING,
        READY,
        DISCONNECTING,
        DISCONNECTED
    }

    object Connecting : ConnectionState(State.CONNECTING)
    object Initializing : ConnectionState(State.INITIALIZING)
    object Ready : ConnectionState(State.READY)
    object Disconnecting : ConnectionState(State.DISCONNECTING)
    /**
     * Being a data class, two Disconnected values with the same reason compare equal.
     */
    data class Disconnected(val reason: Int): ConnectionState(State.DISCONNECTED)
}
