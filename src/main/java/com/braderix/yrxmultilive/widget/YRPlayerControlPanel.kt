/*
 * String keys that name each player control action, such as speaker, mic, recording and
 * screenshot.
 */
package com.braderix.yrxmultilive.widget

const val YR_PLAYER_CONTROL_ACTION_SPEAKER = "speaker"
const val YR_PLAYER_CONTROL_ACTION_MIC = "mic"
const val YR_PLAYER_CONTROL_ACTION_SWITCH_PORTRAIT = "switch_portrait"
const val YR_PLAYER_CONTROL_ACTION_RECORD = "record"
const val YR_PLAYER_CONTROL_ACTION_SCREEN_SHOT = "screen_shot"
