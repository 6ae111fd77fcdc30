package com.calverex.smart.activator.ui.kit.listener

import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState

/** Told when the phone's location, Bluetooth or Wi-Fi changes state. */
interface HardwareModuleStateListener {
    fun onHardwareModuleStateChanged(state: HardwareModuleState)
}
