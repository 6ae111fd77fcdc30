package com.calverex.smart.activator.core.kit.constant

/** How a device found over Bluetooth is activated. */
enum class ThingDeviceBlueActiveTypeEnum {
    SINGLE_BLE, BLE_WIFI, MESH_GW, SIGMESH_SUB, MESH_SUB, ZIGBEE_SUB, MULT_BLE, MULT_MODE, REPLACE_PID_MULT_MODE,
    LIGHTNING, BLE_WIFI_BLE_FIRST, BLE_CAT1, BEACON, BLE_WIRED
}
