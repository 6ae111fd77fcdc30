package com.calverex.smart.scene.edit.plug.api.condition.bean

/**
 *context:地理围栏模式
 */
data class GeofencingModeRouter constructor(val index: Int ? = null,val source: String? = null)
