/*
 * Defines string keys naming the player control types and integer codes for a control's disabled,
 * on and off states.
 */
@file:JvmName("PlayerControlPanelViewKt")

package com.braderix.xplayer.widget

/** Player Control */
const val PLAYER_CONTROL_ALARM = "alarm"

const val PLAYER_CONTROL_RECORDING = "recording"

const val PLAYER_CONTROL_LIGHT_SWITCH = "light_switch"

const val PLAYER_CONTROL_TALK = "talk"

const val PLAYER_CONTROL_WAVEOUT = "waveout"

const val PLAYER_CONTROL_WHITE_LIGHT_SWITCH = "white_light_switch"   //白光灯

const val PLAYER_CONTROL_SCREEN_SHOT = "screen_shot"

const val PLAYER_CONTROL_ORIENTATION = "orientation"


/**
 * 播放控制状态
 */
const val PLAYER_CONTROL_ITEM_STATE_DISABLE = 0    // 禁用
/**
 * The codes 0, 1 and 2 are distinct, and 0 means disabled, so a PlayerControlItemModel left at its
 * default state reads as disabled.
 */
const val PLAYER_CONTROL_ITEM_STATE_ON = 1     // 开
const val PLAYER_CONTROL_ITEM_STATE_OFF = 2   // 关
