/*
 * String key names for platform fields: puuid, battery level, open status and device online type.
 */
package com.braderix.yrxmultilive.helper

object MultiConstant {
    const val YR_PLATFORM_KEY_PUUID = "puuid"
    const val YR_PLATFORM_KEY_BATTERY_LEVEL = "battery_level"
    const val YR_PLATFORM_KEY_OPEN_STATUS = "open_status"
    const val YR_PLATFORM_KEY_DEVICE_ONLINE_TYPE = "online_type"
}
