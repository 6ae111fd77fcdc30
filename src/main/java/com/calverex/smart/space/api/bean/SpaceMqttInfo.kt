package com.calverex.smart.space.api.bean

/** A change of a space pushed by the cloud: the space and what changed. */
data class SpaceMqttInfo(val spaceId: Long, val type: String?)
