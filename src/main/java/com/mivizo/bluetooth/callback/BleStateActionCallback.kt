package com.mivizo.bluetooth.callback

interface BleStateActionCallback {

    fun onEnabled()

    fun onDisabled()

    /**
     * State arrives as a String, not a typed value, so implementations must match exact text.
     */
    fun onStateChanged(state: String)

    fun onStarted()

    fun onStopped()

    /** A Bluetooth device linked to or unlinked from the phone (ACL); nothing to do by default. */
    fun onDeviceConnected() {}

    fun onDeviceDisconnected() {}

}
