/*
 * Holds string keys for device list events such as service creation, card taps, dialog dismissal
 * and dp changes, shared by senders and receivers.
 */
package com.calverex.smart.device.list.api

class DeviceListEvents {
    companion object {
        const val DEVICE_LIST_CREATED = "device_list_service_created"
        const val DEVICE_LIST_PROVIDER_CREATED = "device_list_provider_created"
        const val DEVICE_CARD_SWITCH_CLICK = "device_card_switch_click"
        const val DEVICE_CARD_SWITCH_ON_CLICK = "device_card_switch_on_click"
        const val DEVICE_CARD_SWITCH_OFF_CLICK = "device_card_switch_off_click"
        const val DEVICE_CARD_DP_CLICK = "device_card_dp_click"
        const val DEVICE_CARD_LONG_PRESS = "device_card_long_press"
        const val DEVICE_CARD_GROUP_ICON_CLICK = "device_card_group_icon_click"
        const val DEVICE_CARD_NAME_CLICK = "device_card_name_click"
        const val DP_CONTROL_DIALOG_DISMISSED = "dp_control_dialog_dismissed"
        const val EXTENDED_DP_CHANGE = "extended_dp_change"
        /**
         * Receivers match the value device_card_show_dp_controller, which differs from the
         * constant name; as const vals, the values are inlined into callers.
         */
        const val DEVICE_CARD_SHOW_DP_COLLECTION_CONTROLLER = "device_card_show_dp_controller"
    }
}
