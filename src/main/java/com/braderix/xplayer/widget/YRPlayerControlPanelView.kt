package com.braderix.xplayer.widget

import android.content.Context

const val YR_PLAYER_CONTROL_PTZ = "ptz"
const val YR_PLAYER_CONTROL_LIGHT_SWITCH = "light_switch"
const val YR_PLAYER_CONTROL_WHITE_LIGHT_SWITCH = "white_light_switch"
const val YR_PLAYER_CONTROL_WAVEOUT = "waveout"
const val YR_PLAYER_CONTROL_TALK = "talk"
const val YR_PLAYER_CONTROL_RECORDING = "recording"
const val YR_PLAYER_CONTROL_SCREEN_SHOT = "screen_shot"
const val YR_PLAYER_CONTROL_ORIENTATION = "orientation"
const val YR_PLAYER_CONTROL_SPEED = "speed"
const val YR_PLAYER_CONTROL_ALARM = "alarm"
const val YR_PLAYER_CONTROL_DOWNLOAD = "download"
const val YR_PLAYER_CONTROL_DELETE = "delete"

/**
 * Disable is 0, matching the model's default state, so a new item starts disabled.
 */
const val YR_PLAYER_CONTROL_ITEM_STATE_DISABLE = 0
const val YR_PLAYER_CONTROL_ITEM_STATE_ON = 1
const val YR_PLAYER_CONTROL_ITEM_STATE_OFF = 2


/**
 * Truncates rather than rounds: 3 dp at density 1.5 gives 4.5, which becomes 4 px.
 */
fun Int.dpToPx(context: Context): Int {
    val scale = context.resources.displayMetrics.density
    return (this * scale).toInt()
}
