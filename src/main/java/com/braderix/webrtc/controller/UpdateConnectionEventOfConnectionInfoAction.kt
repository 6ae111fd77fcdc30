/*
 * Action that overwrites a connection event's connection type and RTC stats with the values given
 * at construction, replacing any earlier ones.
 */
package com.braderix.webrtc.controller

class UpdateConnectionEventOfConnectionInfoAction(
    private val connectType: Int,
    private val rtcStates: Map<String, Any>
) : (ConnectionEvent) -> Unit {
    override fun invoke(connectionEvent: ConnectionEvent) {
        connectionEvent.connectionType = connectType
        connectionEvent.rtcStates = rtcStates
    }
}
