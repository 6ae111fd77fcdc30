/*
 * Holds device-removal message codes derived from MSG_EXIT_PANEL, giving 1013, 1019 and 1020.
 */
package com.calverex.smart.device.remove.api.callback

class RemoveConstants {
    companion object {
        const val MSG_EXIT_PANEL = 1013
        const val MSG_BLE_DEV_RM_SUCCESS = MSG_EXIT_PANEL + 6
        const val MSG_BLE_DEV_RM_T_SUCCESS = MSG_BLE_DEV_RM_SUCCESS + 1
    }
}
