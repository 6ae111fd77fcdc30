package com.calverex.smart.scene.edit.plug.api.condition.bean

/**
 *context:定时条件
 */
data class TimerOptionRouter constructor(val loops: String, val type: Int)
