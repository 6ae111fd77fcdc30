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

}
