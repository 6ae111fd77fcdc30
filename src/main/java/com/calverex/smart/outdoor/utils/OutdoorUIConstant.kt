/*
 * Shared constants for the outdoor module: preference keys and values, activity and permission
 * request codes, an intent key, and the string flags used to build i18n keys for data points by
 * schema type.
 */
package com.calverex.smart.outdoor.utils

object OutdoorUIConstant {
    const val TAB_NAME = "outdoor"

    /**
     * 默认为-1表示不支持此功能
     */
    const val NOT_SUPPORT = -1F
    const val KM_UNIT = "km"


    /**
     * This key is paired with the two SP_VALUE_OUTDOOR_SHOW_* values below, which select between
     * my devices and shared devices.
     */
    const val SP_OUTDOOR_SHOW_DEVICE_TYPE = "sp_outdoor_show_device_type"

    /**
     * 当前展示设备类型，我的设备
     */
    const val SP_VALUE_OUTDOOR_SHOW_MY_DEVICE_TYPE = "sp_value_outdoor_show_my_device_type"

    /**
     * 当前展示设备类型，共享设备
     */
    const val SP_VALUE_OUTDOOR_SHOW_SHARED_DEVICE_TYPE = "sp_value_outdoor_show_shared_device_type"

    /**
     * These are preference keys for geofence action data; keep them distinct from the other SP_
     * keys so stored values do not overwrite each other.
     */
    const val SP_GEOFENCE_ACTION_ENTITY_NAME = "sp_geofence_action_entity_name"
    const val SP_GEOFENCE_ACTION_EXECUTOR = "sp_geofence_action_executor"

    /**
     * Distinct codes let result callbacks tell these five requests apart, so any new code must not
     * reuse these values.
     */
    const val REQUEST_OPEN_BLUETOOTH = 0x1001
    const val REQUEST_OPEN_GPS = 0x1002
    const val REQUEST_OPEN_APP_DETAIL = 0x1003
    const val REQUEST_PERMISSION_LOCATION = 0x1004
    const val REQUEST_PERMISSION_BLUETOOTH = 0x1005

    /**
     * 发送给下一个activity的请求码设备id key
     */
    const val INTENT_DEV_ID = "devId"

    /**
     * Prefix for data point i18n keys, which are combined with the suffixes defined below.
     */
    const val DP_I18N_FLAG = "dp_"

    /**
     * schema类型，分别为bool value 和enum
     */
    const val SCHEMA_TYPE_BOOL = "bool"

    const val SCHEMA_TYPE_VALUE = "value"
    const val SCHEMA_TYPE_ENUM = "enum"

    /**
     * 设备更新的标志
     */
    const val DP_ONLY_UPDATE = "ro"

    /**
     * Shown in place of a value for an offline device.
     */
    const val DEVICE_OFFLINE_TEXT = "--"
    /**
     * 国际化后缀"_unit"
     */
    const val DP_I18N_UNIT_FLAG = "_unit"

    /**
     * bool 类型开关命名方式约定_on _off
     */
    const val DP_BOOL_ON_FLAG = "_on"
    /**
     * Together with DP_BOOL_ON_FLAG, this suffix names the two states of a bool data point.
     */
    const val DP_BOOL_OFF_FLAG = "_off"

    /**
     * 值开始于0，范围为0~n
     */
    const val DP_ZERO_START = "zero_start"

    /**
     * 起始不为0
     */
    const val DP_NOT_ZERO_START = "not_zero_start"

    /**
     * 枚举值类型的通用值：alarm 报警
     */
    const val DP_ENUM_ALARM = "alarm"

    /**
     * 巡航关闭之前提示
     */
    const val SP_CRUISE_SWITCH_NO_TIPS = "sp_cruise_switch_no_tips"

    /**
     * 电子围栏关闭之前提示
     */
    const val SP_GEOFENCE_SWITCH_NO_TIPS =  "sp_geofence_switch_no_tips"
}
