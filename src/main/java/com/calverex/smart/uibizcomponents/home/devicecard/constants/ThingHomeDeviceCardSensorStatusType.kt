package com.calverex.smart.uibizcomponents.home.devicecard.constants

/** How a device card colours its status line. */
enum class ThingHomeDeviceCardSensorStatusType {
    NORMAL,
    OFFLINE,
    NOTIFICATION,
    WARNING,
    ALERT
}
