package com.calverex.smart.scene.edit.plug.api.condition.bean

/**
 *context:外置条件界面
 */
data class ExternalSceneConditionRouter constructor(val routerTag: String, val index:Int? = null ,val param: Map<String?,Any?>? = null,val isFromRn:Boolean = false)
