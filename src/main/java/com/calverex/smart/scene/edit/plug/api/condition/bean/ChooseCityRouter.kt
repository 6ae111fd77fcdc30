package com.calverex.smart.scene.edit.plug.api.condition.bean

/**
 *context:根据条件-选择天气条件-选择城市
 */
data class ChooseCityRouter constructor(val extraInfo: Map<String?, Any?>? = null)
