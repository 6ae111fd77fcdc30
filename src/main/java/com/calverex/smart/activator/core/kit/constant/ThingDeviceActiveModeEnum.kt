package com.calverex.smart.activator.core.kit.constant

/** The ways a found device can be activated. */
enum class ThingDeviceActiveModeEnum {
    SINGLE_BLE, SIGMESH_SUB, MESH_SUB, MESH_GW, BLE_WIFI, BLE_WIFI_BLE_FIRST, MULT_MODE, MULT_BLE, ZIGBEE_SUB, BLE_CAT1, BEACON,
    REPLACE_PID_MULT_MODE, LIGHTNING, BLE_WIRED, MATTER_DISCOVERY, SUB, WN, FREE_PASS, EZ, GW_ROUTER
}
