package com.calverex.smart.activator.core.kit.constant

/** The ways the pairing core looks for devices. */
enum class ThingActivatorScanType {
    EZ, FREE_PWD, BLUETOOTH, LOCAL_GATEWAY, GW_ROUTER, LIGHTNING, SUB, MATTER
}
