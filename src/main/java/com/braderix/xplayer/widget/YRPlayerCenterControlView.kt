package com.braderix.xplayer.widget

/**
 * Center control modes are plain ints; values skip 4, and the 4G-expired mode is 100, so new modes
 * must not reuse any existing value.
 */
const val YR_PLAYER_CENTER_CONTROL_MODE_NONE=0//无模式
const val YR_PLAYER_CENTER_CONTROL_MODE_DEVICE_OFFLINE=1//设备离线
const val YR_PLAYER_CENTER_CONTROL_MODE_DEVICE_PLAY=2//设备播放
const val YR_PLAYER_CENTER_CONTROL_MODE_SLEEP_SWITCH=3//休眠开关
const val YR_PLAYER_CENTER_CONTROL_MODE_NO_RECORDING_VALID=5//无录播权限
const val YR_PLAYER_CENTER_CONTROL_MODE_DEVICE_4G_EXPIRED=100//设备4g套餐过期


/**私有事件**/
const val YR_PLAYER_EVENT_MODE_MSG_EMPTY_HELP_SHOW_SD_DIALOG=6//SD卡帮助弹窗

/**
 * Private event codes 6 to 13 share the int space with the modes above and must not collide with
 * them.
 */
const val YR_PLAYER_EVENT_MODE_MSG_EMPTY_HELP_NC_DEVICE_DIALOG=7//无连续录播权益引导弹窗

const val YR_PLAYER_EVENT_MODE_MSG_EMPTY_HELP_COMMON_DEVICE_DIALOG=8//无普通录播权限

const val YR_PLAYER_EVENT_MODE_MSG_EMPTY_HELP_NC_BUY_DIALOG=9//引导连续录播购买弹窗
const val YR_PLAYER_EVENT_MODE_MSG_EMPTY_HELP_NC_SHARE_TIP_DIALOG=10//连续录播分享权限提示弹窗
const val YR_PLAYER_EVENT_MODE_MSG_EMPTY_HELP_COMMON_DEVICE_SDCARD_DIALOG=11//引导配SD卡弹窗
const val YR_PLAYER_EVENT_MODE_MSG_EMPTY_HELP_COMMON_DEVICE_BUG_CLOUD_DIALOG=12//引导购买云回放弹窗

const val YR_PLAYER_EVENT_MODE_MSG_EMPTY_HELP_COMMON_DEVICE_NOT_CLOUD_DIALOG=13//非云回放弹窗
