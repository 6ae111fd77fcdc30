package com.mivizo.bluetooth.core

/** The BLE core under its older name: the registry of managers, scan results and callbacks. */
typealias BleCore = com.mivizo.bluetooth.quickble.core.QuickBleCore
