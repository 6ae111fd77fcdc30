package com.calverex.smart.scene.edit.plug.api.condition.bean

/**
 *context: 设备成员status对象
 */
data class LockMemberRouter constructor(val deviceId: String? =null,val index: Int? = null)
