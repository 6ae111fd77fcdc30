package com.calverex.smart.device.list.api.ui

/** The list's loading state: normal, or one of the accelerated first-load phases. */
enum class DeviceListState {
    STATE_NORMAL,
    STATE_ACC_1,
    STATE_ACC_1_UPDATING,
    STATE_ACC_2,
    STATE_ACC_2_UPDATING
}
